/*
 * Checks ServerSession against the stub server. A refused sign-in is followed by a good one that
 * stores the server url, short code, passkey and chat account. Onboarding codes work once. The
 * sign-in survives server restarts, which drop access tokens. Sign-out revokes the refresh token
 * on the server.
 */
package com.artemis.app.net

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTest : StubServerTest() {

    @Test
    fun signInShowsTheServersRefusalThenBindsTheDevice() = runBlocking<Unit> {
        val phone = Device("a")
        assertTrue(phone.session.signIn(url, "ALPHA", "wrong").isFailure)
        // The server's refusal text is carried into the Failed state unchanged.
        assertEquals(ServerState.Failed("wrong callsign or password"), phone.session.state.value)

        phone.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()
        assertEquals(ServerState.SignedIn("ALPHA"), phone.session.state.value)
        assertEquals(url, phone.settings.getServerUrl())
        // Signing in fills the settings with the url, the short code and the team passkey.
        assertEquals("AL", phone.settings.settings.value.shortCode)
        assertEquals("ridge-team-passkey", phone.settings.passkey.value)
        // The device's node id is registered as one of this user's chat accounts.
        assertTrue(phone.settings.chatAccounts.value.isMine(phone.settings.getNodeId()))
    }

    @Test
    fun anOnboardingCodeWorksOnce() = runBlocking<Unit> {
        val first = Device("a")
        first.session.onboard(url, "ONBOARD-BRAVO-1").getOrThrow()
        assertEquals(ServerState.SignedIn("BRAVO"), first.session.state.value)

        val second = Device("b")
        // The first install already used this code, so the second install is refused.
        assertTrue(second.session.onboard(url, "ONBOARD-BRAVO-1").isFailure)
        assertEquals(ServerState.Failed("onboarding code expired or already used"), second.session.state.value)
    }

    @Test
    fun staysSignedInAcrossRestartsAndRejectedTokens() = runBlocking<Unit> {
        val phone = Device("a")
        phone.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()

        // The server forgets access tokens: a REST call refreshes once and retries.
        restartServer()
        // authorized supplies the current access token and returns the call's result, here the
        // stub's two missions.
        assertEquals(2, phone.session.authorized { phone.server.missions(url, it) }.size)

        // App start: a new session refreshes from the stored token.
        restartServer()
        // A fresh session on the same stores, as after an app start.
        val relaunched = ServerSession(phone.server, phone.auth, phone.settings, scope)
        relaunched.start()
        relaunched.state.await { it == ServerState.SignedIn("ALPHA") }

        // The socket's upgrade is refused with a stale token: refresh, then redial.
        restartServer()
        val transport = ServerSyncTransport(phone.http, relaunched, scope)
        transport.start()
        // ready turns true once the socket has connected after the refresh and redial.
        transport.ready.await { it }

        // The refresh token is revoked elsewhere: the session lets go of its access token too.
        phone.server.logout(url, phone.auth.getRefreshToken()!!)
        // refresh returns false when the server refuses the revoked token.
        assertFalse(relaunched.refresh())
        assertNull(relaunched.accessToken)
    }

    @Test
    fun signOutRevokesTheRefreshToken() = runBlocking<Unit> {
        val phone = Device("a")
        phone.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()
        val token = phone.auth.getRefreshToken()!!

        phone.session.signOut()
        assertEquals(ServerState.SignedOut, phone.session.state.value)
        assertNull(phone.auth.getRefreshToken())
        assertNull(phone.session.accessToken)
        // Calling the server directly shows the old token is refused as unauthorized, not merely
        // forgotten on the phone.
        val refused = runCatching { phone.server.refresh(url, token) }.exceptionOrNull() as ServerException
        assertTrue(refused.unauthorized)
    }
}
