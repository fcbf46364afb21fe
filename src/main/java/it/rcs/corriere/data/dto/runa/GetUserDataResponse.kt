/*
 * Status and user data; private setters keep them read-only for callers.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

class GetUserDataResponse {
    @Expose
    var status: Int? = null
        private set
    @Expose
    var user: UserData? = null
        private set
}
