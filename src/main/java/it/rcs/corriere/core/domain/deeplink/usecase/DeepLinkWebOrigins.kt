package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Web-origin constants for deeplinks.
 */
public object DeepLinkWebOrigins {
    /** Qualifier for the main web-origin provider. */
    public const val CORRIERE_WEB_ORIGIN_PROVIDER_QUALIFIER: String =
        "DeepLinkWebOrigins.corriereWebOriginProvider"

    /** Qualifier for the site web-origin provider. */
    public const val SITE_WEB_ORIGIN_PROVIDER_QUALIFIER: String =
        "DeepLinkWebOrigins.siteWebOriginProvider"

    /**
     * Same origin as the resolver's default podcast episode and series origins.
     */
    public const val PROD_WEB_ORIGIN: String = "https://${DeepLinkHosts.WWW}"
}
