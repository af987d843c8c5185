package unnamed

import com.solvavan.riza.data.data.TokenData

/**
 * The server's side of a sign-in (SignInRepository): it trades the account a sign-in SDK names
 * for the user's token, and keeps that token for the requests that follow.
 */
interface StateNotifier {
    /** Signs the account of the given sign-in type (2 QQ, 3 WeChat) and id in with the server. */
    suspend fun translateText(itemId: Int, text: String): Result2<TokenData>

    suspend fun update(data: TokenData)
}
