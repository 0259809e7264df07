/*
 * Implementers supply only openUserAgreement and openPrivacyPolicy. The four other methods are
 * defaults that forward to one of those two, so each pair opens the same page.
 */
package unnamed

import android.content.Context

/** Opens the user agreement and the privacy policy; a module registers it with the app's services. */
interface AgreementNavigator {
    fun openUserAgreement(context: Context)

    fun openPrivacyPolicy(context: Context)

    fun openUserProtocol(context: Context) = openUserAgreement(context)

    fun openPrivacy(context: Context) = openPrivacyPolicy(context)

    fun toServiceProtocol(context: Context) = openUserAgreement(context)

    fun toPrivacyProtocol(context: Context) = openPrivacyPolicy(context)
}
