package it.rcs.libraries.inapp.entities.subscriptions

import java.util.Locale

/**
 * Contains all information about the payment method used to pay for a subscription.
 *
 * @constructor Main constructor.
 *
 * @param paymentMethod The payment type.
 * @param paymentDate The payment date.
 * @param creditCardNumber The credit card number.
 * @param creditCardExpiryDate The credit card expiry date.
 * @param creditCardStatus The credit card status.
 */
public class PaymentMethod(paymentMethod: String,
                           paymentDate: String?,
                           creditCardNumber: String?,
                           creditCardExpiryDate: String?,
                           creditCardStatus: String?) {
  /**
   * Contains the known types of payment methods.
   */
  enum class PaymentMethodType {
    AMEX,
    DINERS,
    DISCOVER,
    ENROUTE,
    JCB,
    MASTERCARD,
    MAESTRO,
    VISA,
    ITUNES,
    GOOGLE,
    PAYPAL,
    OTHER
  }

  /**
   * Contains the known status of a payment method.
   */
  enum class PaymentMethodValidity {
    VALID,
    NOT_VALID,
    UNKNOWN,
    EXPIRING,
    EXPIRED
  }

  /**
   * Checks if the PAN is for American Express.
   *
   * @param creditCardNumber The PAN.
   * @return true if it is an American Express PAN, false otherwise.
   */
  private fun isAmex(creditCardNumber: String): Boolean {
    // These compare raw text, so the prefix does not need to parse as a number.
    return ((creditCardNumber.startsWith("34") || creditCardNumber.startsWith("47")))
  }

  /**
   * Checks if the PAN is for Diners.
   *
   * @param creditCardPrefix The first 6 digits of the PAN.
   * @return true if it is a Diners PAN, false otherwise.
   */
  private fun isDiners(creditCardPrefix: Int): Boolean {
    // Takes the first six digits as an integer. For example, "305912..." gives 305912, which falls
    // in the first range.
    return ((creditCardPrefix in 300000..305999)
        || (creditCardPrefix in 309500..309599)
        || (creditCardPrefix in 360000..369999)
        || (creditCardPrefix in 380000..399999))
  }

  /**
   * Checks if the PAN is for Discover.
   *
   * @param creditCardPrefix The first 6 digits of the PAN.
   * @return true if it is a Discover PAN, false otherwise.
   */
  private fun isDiscover(creditCardPrefix: Int): Boolean {
    return ((creditCardPrefix in 601100..601109)
        || (creditCardPrefix in 601120..601149)
        || (creditCardPrefix == 601174)
        || (creditCardPrefix in 601177..601179)
        || (creditCardPrefix in 601186..601199)
        || (creditCardPrefix in 644000..659999))
  }

  /**
   * Checks if the PAN is for EnRoute.
   *
   * @param creditCardNumber The PAN.
   * @return true if it is an EnRoute PAN, false otherwise.
   */
  private fun isEnRoute(creditCardNumber: String): Boolean {
    return ((creditCardNumber.startsWith("2014") || creditCardNumber.startsWith("2149")))
  }

  /**
   * Checks if the PAN is for JCB.
   *
   * @param creditCardPrefix The first 4 digits of the PAN.
   * @return true if it is a JCB PAN, false otherwise.
   */
  private fun isJcb(creditCardPrefix: Int): Boolean {
    // Compares the four-digit prefix, unlike the six-digit ranges used by the other range checks.
    return (creditCardPrefix in 3528..3589)
  }

  /**
   * Checks if the PAN is for Maestro.
   *
   * @param creditCardPrefix The first 6 digits of the PAN.
   * @return true if it is a Maestro PAN, false otherwise.
   */
  private fun isMaestro(creditCardPrefix: Int): Boolean {
    return ((creditCardPrefix in 500000..509999)
        || (creditCardPrefix in 560000..643999)
        || (creditCardPrefix in 660000..699999))
  }

  /**
   * Checks if the PAN is for Mastercard.
   *
   * @param creditCardPrefix The first 6 digits of the PAN.
   * @return true if it is a Mastercard PAN, false otherwise.
   */
  private fun isMastercard(creditCardPrefix: Int): Boolean {
    return ((creditCardPrefix in 222100..272099)
        || (creditCardPrefix in 510000..559999))
  }

  /**
   * Checks if the PAN is for Visa.
   *
   * @param creditCardNumber The PAN.
   * @return true if it is a Visa PAN, false otherwise.
   */
  private fun isVisa(creditCardNumber: String): Boolean {
    return ((creditCardNumber.startsWith("4")))
  }

  /**
   * Gets the payment method type from the PAN.
   *
   * @return the payment method type.
   */
  private fun paymentMethodTypeFromCardNumber(creditCardNumber: String): PaymentMethodType {
    // The number needs at least six characters, or substring throws. A prefix that is not all
    // digits becomes -1 and matches no range. For "5412345...", the prefixes are 5412 and 541234,
    // which gives MASTERCARD.
    val creditCardPrefix = creditCardNumber.substring(0, 4).toIntOrNull() ?: -1
    val creditCardSmallPrefix = creditCardNumber.substring(0, 6).toIntOrNull() ?: -1
    // The first matching check wins, so the order matters. A number starting "47" is reported as
    // AMEX here even though it also starts with "4".
    return when {
      isAmex(creditCardNumber) -> PaymentMethodType.AMEX
      isDiners(creditCardSmallPrefix) -> PaymentMethodType.DINERS
      isDiscover(creditCardSmallPrefix) -> PaymentMethodType.DISCOVER
      isEnRoute(creditCardNumber) -> PaymentMethodType.ENROUTE
      isJcb(creditCardPrefix) -> PaymentMethodType.JCB
      isMastercard(creditCardSmallPrefix) -> PaymentMethodType.MASTERCARD
      isMaestro(creditCardSmallPrefix) -> PaymentMethodType.MAESTRO
      isVisa(creditCardNumber) -> PaymentMethodType.VISA
      else -> PaymentMethodType.OTHER
    }
  }

  /**
   * Non-card payments keep these defaults: UNKNOWN status, and null date, number and expiry.
   */
  private var _type: PaymentMethodType = PaymentMethodType.OTHER
  private var _creditCardStatus: PaymentMethodValidity = PaymentMethodValidity.UNKNOWN
  private var _paymentDate: String? = null
  private var _creditCardNumber: String? = null
  private var _creditCardExpiryDate: String? = null

  init {
    // Null and empty card numbers both take the wallet branch below.
    val realCreditCardNumber: String = creditCardNumber ?: ""
    if (realCreditCardNumber.isNotEmpty()) {
      _type = paymentMethodTypeFromCardNumber(realCreditCardNumber)
      _paymentDate = paymentDate
      _creditCardNumber = creditCardNumber
      _creditCardExpiryDate = creditCardExpiryDate
      // A null status stays UNKNOWN, and any non-null text outside the three known values becomes
      // NOT_VALID. Lowercasing with Locale.ROOT keeps "VALID" matching whatever the device locale.
      if (creditCardStatus != null) {
        _creditCardStatus = PaymentMethodValidity.NOT_VALID
        when (creditCardStatus.lowercase(Locale.ROOT)) {
          "valid" -> _creditCardStatus = PaymentMethodValidity.VALID
          "expired" -> _creditCardStatus = PaymentMethodValidity.EXPIRED
          "expiring" -> _creditCardStatus = PaymentMethodValidity.EXPIRING
          else -> {
            // Do nothing
          }
        }
      }
    } else {
      // This path is only reached without a card number, and it matches exactly and
      // case-sensitively, so "paypal" or "Google" fall to OTHER. The payment date is not kept on
      // this path.
      _type = when (paymentMethod) {
        "google" -> PaymentMethodType.GOOGLE
        "itunes" -> PaymentMethodType.ITUNES
        "Paypal" -> PaymentMethodType.PAYPAL
        else -> PaymentMethodType.OTHER
      }
    }
  }

  /**
   * Returns the payment type.
   *
   * @return the payment type.
   */
  fun getType(): PaymentMethodType = _type

  /**
   * Returns the payment date.
   *
   * @return the payment date.
   */
  fun getPaymentDate(): String? = _paymentDate

  /**
   * Returns the credit card number.
   *
   * @return the credit card number.
   */
  fun getCreditCardNumber(): String? = _creditCardNumber

  /**
   * Returns the credit card expiry date.
   *
   * @return the credit card expiry date.
   */
  fun getCreditCardExpiryDate(): String? = _creditCardExpiryDate

  /**
   * Returns the credit card status.
   *
   * @return the credit card status.
   */
  fun getCreditCardStatus(): PaymentMethodValidity = _creditCardStatus
}
