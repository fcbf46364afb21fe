package it.rcs.corriere.settings.accessinfo

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import kotlinx.coroutines.launch

/** Price type whose device access limits the screen describes. */
private const val ACCESS_INFO_PRICE_TYPE = "FR"

/**
 * Access Info: explains how many devices the subscription allows, from the device access limits
 * of the last known subscriptions.
 */
class AccessInfoViewModel(
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
) : BaseCorriereViewModel<AccessInfoState, AccessInfoEvent, AccessInfoEffect>(AccessInfoState()) {

    override fun onEvent(event: AccessInfoEvent) {
        when (event) {
            is AccessInfoEvent.Initialize -> initialize(event.title)
            AccessInfoEvent.BackClicked -> viewModelScope.launch { sendEffect(AccessInfoEffect.NavigateBack) }
        }
    }

    /** Reads a one-off snapshot of the subscriptions; later changes apply on the next Initialize. */
    private fun initialize(title: String) {
        val config = dynamicTextConfigOf(lastSubscriptionsHolder.state.value)
        updateState { copy(title = title, dynamicTextConfig = config) }
    }

    /**
     * No limit (or zero) gives no dynamic text. When a promo limit exists and the current limit is
     * within it, a lower list-price limit is shown as well ([DynamicTextConfig.Promo]); otherwise
     * only the current limit ([DynamicTextConfig.Standard]).
     */
    private fun dynamicTextConfigOf(subscriptions: Subscriptions?): DynamicTextConfig? {
        if (subscriptions == null) return null
        val currentLimit = subscriptions.deviceAccessLimitForPriceType(ACCESS_INFO_PRICE_TYPE)
            ?.takeIf { it != 0 }
            ?: return null
        val promoLimit = subscriptions.devicePromoPriceAccessLimit(ACCESS_INFO_PRICE_TYPE)
        val listPriceLimit = subscriptions.deviceListPriceAccessLimit(ACCESS_INFO_PRICE_TYPE)
        return if (promoLimit != null && currentLimit <= promoLimit &&
            listPriceLimit != null && currentLimit < listPriceLimit
        ) {
            DynamicTextConfig.Promo(promoLimit = currentLimit, listPriceLimit = listPriceLimit)
        } else {
            DynamicTextConfig.Standard(currentLimit = currentLimit)
        }
    }
}
