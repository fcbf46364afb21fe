package it.rcs.corriere.views.settings.contract

import it.rcs.corriere.base.BaseContract

interface ImpostazioniContract {

    /**
     * Also a loading view, so the presenter can show progress while logging out.
     */
    interface View : BaseContract.View, BaseContract.LoadingView{
        /**
         * Método invocado cuando
         * el cierre de sesión ha sido
         * completado
         */
        fun onLogOutComplete()
    }

    /**
     * logOut reports completion only through View.onLogOutComplete.
     */
    interface Presenter : BaseContract.Presenter<View> {
        /**
         * Realiza el acceso remoto al WS para
         * cerrar la sesión del usuario activo
         */
        fun logOut()
    }
}
