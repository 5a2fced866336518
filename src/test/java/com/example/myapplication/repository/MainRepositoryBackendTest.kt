package com.example.myapplication.repository

import com.example.myapplication.MyApplication
import com.example.myapplication.api.AuthInterceptor
import com.example.myapplication.dataClass.contrylist.GetCountryListDataResponse
import com.example.myapplication.dataClass.contrylist.GetCountryServersListRequest
import com.example.myapplication.dataClass.guestlogin.GuestLoginRequest
import com.example.myapplication.dataClass.guestlogin.GuestLoginResponse
import com.example.myapplication.dataClass.login.LoginRequest
import com.example.myapplication.dataClass.login.LoginResponse
import com.example.myapplication.dataClass.otpresend.OtpResendRequest
import com.example.myapplication.dataClass.otpverification.OtpVerificationRequest
import com.example.myapplication.dataClass.otpverification.OtpVerificationResponse
import com.example.myapplication.di.NetworkingModule
import com.example.myapplication.utils.getDecryptResponse
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import tgio.rncryptor.RNCryptorNative

/**
 * MainRepository, built from the app's NetworkingModule providers, against the stand-in backend: requests are
 * encrypted with the key the app stores, replies are decrypted by getDecryptResponse into the app's classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainRepositoryBackendTest {

    private lateinit var server: BackendServer
    private lateinit var repository: MainRepository
    private val gson = Gson()
    /**
     * A getter, so each use reads MyApplication.appContext as it stands at that moment.
     */
    private val sharedPref get() = MyApplication.appContext.sharedPref

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        // The server must hold the same key as the app, or neither side could decrypt the other's
        // bodies.
        server.setKey(sharedPref.getString("encryption_decryption_key", ""))
        // Set before the NetworkingModule calls below, which build the services this test sends
        // through.
        System.setProperty("backend.url", server.baseUrl())
        System.setProperty("backend.staysolid.url", server.staySolidBaseUrl())
        // One client with AuthInterceptor is shared by the two authenticated services; the guest
        // service is built without it.
        val client = NetworkingModule.provideOkHttpClient(AuthInterceptor())
        repository = MainRepository(
            NetworkingModule.provideRestStaySolidApiService(
                NetworkingModule.providesRetrofitStaySolidBuilder(NetworkingModule.providesBaseUrlStaySolid()), client
            ),
            NetworkingModule.provideRestApiService(
                NetworkingModule.providesRetrofitBuilder(NetworkingModule.providesBaseUrl()), client
            ),
            NetworkingModule.provideRestGuestApiService(
                NetworkingModule.providesRetrofitBuilder(NetworkingModule.providesBaseUrl())
            )
        )
    }

    @After
    fun tearDown() {
        // Clearing the properties keeps a later test from being pointed at this stopped server.
        server.stop()
        System.clearProperty("backend.url")
        System.clearProperty("backend.staysolid.url")
    }

    /**
     * Request as Gson JSON, encrypted with the stored key; the encrypted bytes become the String
     * that the repository calls take.
     */
    private fun encrypted(request: Any): String =
        String(RNCryptorNative().encrypt(gson.toJson(request), sharedPref.getString("encryption_decryption_key", "")))

    /**
     * The !! makes a missing body fail the test at once rather than as a parse error.
     */
    private fun <T> decrypted(body: String?, type: Class<T>): T =
        gson.fromJson(body!!.getDecryptResponse(sharedPref), type)

    @Test
    fun guestLoginReturnsToken() = runBlocking {
        val reply = repository.guestLoginV2(encrypted(GuestLoginRequest("device-1", "Pixel", "ssss", "1.0", "A")))

        val response = decrypted(reply.body(), GuestLoginResponse::class.java)
        assertEquals(true, response.success)
        // orEmpty turns a missing token into an empty string, so an absent token fails the check
        // instead of throwing.
        assertTrue(response.data?.token.orEmpty().isNotEmpty())
        // The reply's user record must carry the device id that was sent.
        assertEquals("device-1", response.data?.user?.device_unique_id)
    }

    @Test
    fun emailOtpLoginWithResentCode() = runBlocking {
        val login = decrypted(
            repository.loginWithOtp(encrypted(LoginRequest("new.user@mail.example", "en"))).body(),
            LoginResponse::class.java
        )
        assertTrue(login.success)
        // As SignInSignUpActivity does: the resend call is identified by this token (AuthInterceptor).
        sharedPref.putString("token", "Bearer ${login.data.token}")
        // Only the HTTP status is checked here; the resend reply body is not decrypted.
        assertTrue(repository.resendVerificationCode(encrypted(OtpResendRequest("en"))).isSuccessful)

        val code = server.lastCodeFor("new.user@mail.example")
        val verified = decrypted(
            repository.otpVerification(encrypted(OtpVerificationRequest(code, "en", "new.user@mail.example"))).body(),
            OtpVerificationResponse::class.java
        )

        assertTrue(verified.success)
        assertTrue(verified.data.token.isNotEmpty())
        assertEquals("new.user@mail.example", verified.data.user?.email)
        // A first login with this address counts as a new user.
        assertEquals(true, verified.data.user?.is_new_user)
    }

    @Test
    fun wrongCodeGetsErrorReply() = runBlocking {
        repository.loginWithOtp(encrypted(LoginRequest("someone@mail.example", "en")))
        // Picks a code that differs from the issued one: if the issued code is 0000 the test sends
        // 1111, otherwise 0000, so the guess is wrong in every case.
        val wrong = if (server.lastCodeFor("someone@mail.example") == "0000") "1111" else "0000"

        val reply = decrypted(
            repository.otpVerification(encrypted(OtpVerificationRequest(wrong, "en", "someone@mail.example"))).body(),
            OtpVerificationResponse::class.java
        )

        // The body decrypts without error, which under Retrofit means a 2xx reply; the failure
        // shows only as success being false.
        assertFalse(reply.success)
    }

    @Test
    fun countryListDecryptsIntoServers() = runBlocking {
        val reply = repository.countryListGetIsPrivate(encrypted(GetCountryServersListRequest("0")))

        val list = decrypted(reply.body(), GetCountryListDataResponse::class.java)
        assertTrue(list.success)
        // Servers sit in per-country groups inside server_list; flattening them checks that at
        // least one group holds a server.
        assertTrue(list.data.server_list.flatMap { it.servers }.isNotEmpty())
    }
}
