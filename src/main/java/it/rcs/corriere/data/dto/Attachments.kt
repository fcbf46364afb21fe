/*
 * Holds nullable, mutable attachment fields and renders a short text summary.
 */
package it.rcs.corriere.data.dto

class Attachments(
    var id: String?,
    var content: String?,
    var url: String?,
    var imagen: String?,
    var internalCampaign: String?,
    var catalogName: String?,
    var action: String?,
    var sectionId: String?
) {

    /**
     * Prints content unlabelled and leaves out the id, catalog, action and section fields.
     */
    override fun toString(): String {
        return """$content, URL: $url, IMAGEN: $imagen, INTERNAL CAMPAIGN: $internalCampaign"""
    }
}
