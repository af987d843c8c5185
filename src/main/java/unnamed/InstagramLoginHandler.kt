/*
 * Starts login by building an Instagram-targeted native login intent from a LoginClient.Request
 * and launching it through the inherited tryIntent. The name and target token source it reports
 * are fixed per instance. The handler is Parcelable: CREATOR rebuilds it through the parcel
 * constructor, which, like writeToParcel, leaves all state to the superclass.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class InstagramLoginHandler: NativeAppLoginHandler {

    private val loginTag = "instagram_login"

    private val loginTargetApp = AccessTokenSource.INSTAGRAM_APPLICATION_WEB


    constructor(loginClient: LoginClient) : super(loginClient)

    override fun getLoginName(): String {
        return loginTag
    }

    /**
     * Returns 1 when the intent was started and 0 when not. Missing values get defaults: the
     * client's context falls back to the application context, and a null audience becomes
     * DefaultAudience.NONE.
     */
    override fun launchAuthorization(request: LoginClient.Request): Int {
        val loginClient = getLoginClient()
        val e2e = LoginClient.Companion.getE2E()
        val context = loginClient.getContext() ?: SdkEnvironment.getApplicationContext()
        val scope: String = request.getScope()
        val permissions = request.getPermissions()
        val isRerequest: Boolean = request.isRerequest()
        val isReauthenticate: Boolean = request.isReauthenticate()
        val defaultAudience: DefaultAudience = request.getDefaultAudience() ?: DefaultAudience.NONE
        val authType = resolveAuthType(request.getAuthType())
        val applicationId = request.getApplicationId()
        val authId = request.getAuthId()
        val isFamilyLogin = request.isFamilyLogin()
        val shouldSkipAccountDeduplication = request.shouldSkipAccountDeduplication()
        val messengerPageId = request.getMessengerPageId()

        val e2eLoginIntent = NativeIntents.createInstagramIntent(
            context,
            scope,
            permissions,
            e2e,
            isRerequest,
            isReauthenticate,
            defaultAudience,
            authType,
            applicationId,
            authId,
            isFamilyLogin,
            shouldSkipAccountDeduplication,
            messengerPageId
        )

        // The e2e value is added to the logging extras before the launch, so it is recorded
        // whether or not tryIntent succeeds.
        addLoggingExtra("e2e", e2e)
        val launchResult = tryIntent(e2eLoginIntent, LoginClient.Companion.getLoginRequestCode())
        return if (launchResult) 1 else 0
    }


    override fun getTargetApp(): AccessTokenSource {
        return loginTargetApp
    }

    override fun describeContents(): Int = 0

    /**
     * Only superclass state is written, which matches the parcel constructor reading only
     * superclass state; this class's own fields are fixed values that need no saving.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(inParcel: Parcel) : super(inParcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstagramLoginHandler> =
            object : Parcelable.Creator<InstagramLoginHandler> {
                override fun createFromParcel(inParcel: Parcel): InstagramLoginHandler {
                    return InstagramLoginHandler(inParcel)
                }

                override fun newArray(size: Int): Array<InstagramLoginHandler?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
