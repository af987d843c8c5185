/*
 * Keeps the signed-in user's profile and membership state, storing profile fields and the device
 * token in SharedPreferences and publishing a combined state through one LiveData. Each profile
 * change calls the server through apiCall first and only then writes prefs and posts a copy of the
 * current LiveData value, so a failed call leaves local data untouched. fetchUserState builds that
 * combined value from the stored profile and fetchProState, and updateUserName and uploadAvatar
 * need it to already hold a user. execute registers the device when no token is stored, and
 * WorkManager runs the new-user request as unique work.
 */
package unnamed

import me.drakeet.support.toast.ToastCompat
import retrofit2.Retrofit

import kotlin.coroutines.CoroutineContext

import com.solvavan.riza.R

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvavan.riza.data.worker.RequestNewUserWorker
import java.io.File
import java.time.Instant
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * When cachedValueProvider yields a non-null source, membership state is read from it instead of
 * PaymentApi.
 */
class UserRepository(
    private val userDispatcher: CoroutineContext,
    private val ioDispatcher: CoroutineContext,
    private val context: Context,
    private val apiProvider: Retrofit,
    private val prefs: SharedPreferences,
    private val uploaderProvider: javax.inject.Provider<Uploader>,
    private val cachedValueProvider: javax.inject.Provider<ProStateSource?>
) : UriProcessor {

    /**
     * Reads and writes both use these stored strings, so changing one orphans values already saved
     * under the old key.
     */
    companion object {
        private const val PREF_KEY_USER_ID = "user_id"
        private const val PREF_KEY_USER_NAME = "user_name"
        private const val PREF_KEY_USER_ICON_URL = "user_icon_url"
        private const val PREF_KEY_USER_PASS_TYPE = "user_from"
        private const val PREF_KEY_DEVICE_ID = "device_id"
        private const val PREF_KEY_TOKEN = "token"
    }

    /**
     * Stays null until fetchUserState posts; postValue delivers later, so a read right after a
     * post may still see the old value.
     */
    private val userLiveData = MutableLiveData<CoroutineScope3>()

    override suspend fun updateUserName(name: String) {
        apiCall {
            apiProvider.create(UserApi::class.java)
                .updateName(name = name)
                .execute()
        }
        // The !! throws when no user has been posted yet, after the server rename has already
        // succeeded.
        val user = userLiveData.value?.user!!.copy(name = name)
        saveUser(user)
        userLiveData.postValue(userLiveData.value?.copy(user = user))
    }

    /**
     * A null user clears only the four profile keys; token and device id stay.
     */
    override suspend fun saveUser(user: UserEntity?) {
        prefs.edit {
            if (user != null) {
                putString(PREF_KEY_USER_ID, user.id)
                putString(PREF_KEY_USER_NAME, user.name)
                putString(PREF_KEY_USER_ICON_URL, user.iconUrl)
                putInt(PREF_KEY_USER_PASS_TYPE, user.from)
            } else {
                remove(PREF_KEY_USER_ID)
                remove(PREF_KEY_USER_NAME)
                remove(PREF_KEY_USER_ICON_URL)
                remove(PREF_KEY_USER_PASS_TYPE)
            }
        }
    }

    override suspend fun uploadUserEvent(data: UserEvent) {
        apiCall {
            apiProvider.create(UserApi::class.java)
                .reportEvent(
                    name = data.name,
                    id = data.id,
                    extra = data.extra,
                    timestamp = (data.timestamp / 1000).toString()
                )
        }
    }

    override suspend fun refreshUser() = super.refreshUser()

    override suspend fun syncExistingUser() {
        // The LiveData user is only a gate; the profile actually used is reloaded from prefs, and
        // the method returns early when either is missing.
        val user = userLiveData.value?.user?.let { loadLocalUser() } ?: return
        val data = apiCall {
            apiProvider.create(UserApi::class.java).getUserInfo().execute().body()
        }
        // Blank server name or icon falls back to the stored value, while from always takes the
        // server pid.
        val newUser = UserEntity(
            id = user.id,
            name = data.nickname.ifBlank { null } ?: user.name,
            iconUrl = data.headImg.ifBlank { null } ?: user.iconUrl,
            from = data.pid
        )
        saveUser(newUser)
        userLiveData.postValue(userLiveData.value?.copy(user = newUser))
    }

    override suspend fun saveDeviceId() {
        val data = apiCall {
            apiProvider.create(UserApi::class.java)
                .registerDevice()
                .execute()
        }
        prefs.edit {
            // The !! fails when registration returns no body, before anything is written.
            putString(PREF_KEY_TOKEN, data.body()!!.token)
            putString(PREF_KEY_DEVICE_ID, UserAgentUtils.getUserAgent())
        }
    }

    override suspend fun uploadAvatar(avatar: Uri): String {
        // One fixed cache file is reused per call and removed in the finally block whether the
        // upload succeeds or throws.
        val file = FileUtils.prepareFile(File(context.cacheDir, "avatar_to_upload.jpg"))
        try {
            // Writes a 256 by 256 center-cropped JPEG at quality 95 from the picked content.
            file.outputStream().use { os ->
                context.loadBitmap(
                    contentUri = avatar,
                    size = Size(256, 256),
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                    correctOrientation = true,
                    exactSize = true
                ).compress(Bitmap.CompressFormat.JPEG, 95, os)
            }
            val param = apiCall {
                apiProvider.create(TaskService::class.java)
                    .getUploadParams(1)
                    .execute()
                    .body()
            }
            val uploader = uploaderProvider.get()
            val json = uploader.upload(
                file = file,
                path = param.path,
                token = param.uploadToken,
                authToken = prefs.getString(PREF_KEY_TOKEN, "") ?: ""
            )
            // Reads the new icon URL from the upload response; a missing data object or headImg
            // field throws and nothing is saved.
            val iconUrl = json.getJSONObject("data").getString("headImg")
            val user = userLiveData.value?.user!!.copy(iconUrl = iconUrl)
            saveUser(user)
            userLiveData.postValue(userLiveData.value?.copy(user = user))
            return iconUrl
        } finally {
            file.delete()
        }
    }

    /**
     * Profile and token are cleared but the device id is kept, so the next execute registers the
     * device again.
     */
    override suspend fun deleteAccount() {
        apiCall {
            apiProvider.create(UserApi::class.java).deleteAccount().execute()
        }
        saveUser(null)
        prefs.edit { remove(PREF_KEY_TOKEN) }
    }

    override suspend fun fetchUserState(): LoadResult<CoroutineScope3> {
        val stateResult = fetchProState()
        val user = loadLocalUser()
        // Both branches post a state carrying the stored user; on failure proState is
        // SignInState.Error and the original failure is returned.
        return when (stateResult) {
            is LoadResult.Success -> {
                val userState = CoroutineScope3(
                    user = user,
                    proState = stateResult.data
                )
                userLiveData.postValue(userState)
                LoadResult.Success(userState)
            }

            is LoadResult.Failure -> {
                userLiveData.postValue(
                    CoroutineScope3(
                        user = user,
                        proState = SignInState.Error
                    )
                )
                stateResult
            }
        }
    }

    private suspend fun loadLocalUser(): UserEntity? {
        val userId = prefs.getString(PREF_KEY_USER_ID, null)
        val userName = prefs.getString(PREF_KEY_USER_NAME, null)
        val iconUrl = prefs.getString(PREF_KEY_USER_ICON_URL, null)
        val type = prefs.getInt(PREF_KEY_USER_PASS_TYPE, -1)
        // A profile counts only with both id and name; icon may be null and from defaults to -1,
        // and an incomplete record is wiped.
        return if (userId != null && userName != null) {
            UserEntity(
                id = userId,
                name = userName,
                iconUrl = iconUrl,
                from = type
            )
        } else {
            saveUser(null)
            null
        }
    }

    /**
     * Any exception from registration is returned as Result2.Failure instead of thrown.
     */
    override suspend fun execute(): Result2<Unit> = try {
        // A device that holds a token is registered already.
        if (prefs.getString(PREF_KEY_TOKEN, null) == null) saveDeviceId()
        Result2.Success(Unit)
    } catch (e: Exception) {
        Result2.Failure(e)
    }

    override fun enqueueNewUserRequest() {
        // KEEP ignores this enqueue while a request with the same name is pending or running, and
        // the worker waits for a connected network.
        WorkManager.getInstance(context).enqueueUniqueWork(
            /* uniqueWorkName = */ "request_new_user",
            /* existingWorkPolicy = */ ExistingWorkPolicy.KEEP,
            /* request = */ OneTimeWorkRequest.Builder(RequestNewUserWorker::class.java)
                .setConstraints(
                    Constraints(
                        requiredNetworkType = NetworkType.CONNECTED
                    )
                ).build()
        )
    }

    override fun cancelNewUserRequest() {
        WorkManager.getInstance(context).cancelUniqueWork("request_new_user")
    }

    override fun getUserLiveData() = userLiveData

    /**
     * Runs on ioDispatcher and turns every exception into LoadResult.Failure after showing an
     * error toast.
     */
    private suspend fun fetchProState(): LoadResult<SignInState> = withContext(ioDispatcher) {
        try {
            val state = apiCall {
                if (cachedValueProvider.get() != null) {
                    checkNotNull(cachedValueProvider.get()).getProState()
                } else {
                    val result = apiProvider.create(PaymentApi::class.java)
                        .queryProState()
                    // vipType 1 or 2 is a paid sku, 3 maps to EmptyState, and any other value to
                    // Unknown.
                    when (result.vipType) {
                        1, 2 -> {
                            // expiredTs is in seconds and multiplied by 1000 for
                            // Instant.ofEpochMilli; 0 means no expiry date.
                            val expiredDate = when (result.expiredTs) {
                                0L -> null
                                else -> Instant.ofEpochMilli(result.expiredTs * 1000)
                            }
                            // isVip 1 means active; otherwise the state is Expired only when an
                            // expiry date is known.
                            when (result.isVip) {
                                1 -> SignInState.DatedState(
                                    expiredDate = expiredDate,
                                    sku = result.vipType
                                )

                                else -> {
                                    if (expiredDate != null) {
                                        SignInState.Expired(
                                            expiredDate = expiredDate,
                                            sku = result.vipType
                                        )
                                    } else {
                                        SignInState.Unknown
                                    }
                                }
                            }
                        }

                        3 -> SignInState.EmptyState
                        else -> SignInState.Unknown
                    }
                }
            }
            when {
                state.isPro -> {
                    AdPolicy.setProEnabled(prefs, true)
                }

                state.isFree -> {
                    AdPolicy.setProEnabled(prefs, false)
                }
            }
            Logger3.d("URI $state")
            LoadResult.Success(state)
        } catch (e: Exception) {
            // Rethrows when the coroutine was cancelled, so cancellation shows no toast and yields
            // no Failure.
            ensureActive()
            Logger3.d("URI ${e.message}")
            // The toast is shown from userDispatcher rather than the IO dispatcher the failure
            // happened on.
            withContext(userDispatcher) {
                ToastCompat.makeText(
                    context,
                    context.getText(R.string.error_message),
                    Toast.LENGTH_LONG
                ).show()
            }
            LoadResult.Failure(e)
        }
    }
}

/**
 * checkNotNull turns a null bitmap from the loader into an IllegalStateException, which
 * uploadAvatar lets propagate.
 */
private suspend fun Context.loadBitmap(
    contentUri: Uri,
    size: Size,
    scaleType: ImageView.ScaleType,
    correctOrientation: Boolean,
    exactSize: Boolean
): Bitmap = checkNotNull(loadBitmap(this, contentUri, size, scaleType = scaleType)) // Glide turns by EXIF and crops to size
