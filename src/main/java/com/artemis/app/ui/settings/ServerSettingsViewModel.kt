package com.artemis.app.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.artemis.app.ArtemisApplication
import com.artemis.app.net.OnboardingLink
import com.artemis.app.net.ServerState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class ServerSettingsViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * Requires the Application to be an ArtemisApplication, or construction throws
   * ClassCastException.
   */
  private val artemis = app as ArtemisApplication

  /** The server session state. */
  val state: StateFlow<ServerState> = artemis.serverSession.state

  /** The transport's link label, shown in the diagnostics text. */
  val linkState = artemis.serverSyncTransport.linkState

  /**
   * Server-recorder link health, synthesized from the server session plus the websocket
   * `ready` flag. `ready` wins; otherwise a [ServerState.Failed] reads UNREACHABLE; otherwise
   * a signed-out session reads IDLE and anything else CONNECTING, with an upgrade to
   * UNREACHABLE when the connect attempt stays pending too long.
   */
  val linkStatus: StateFlow<ServerLinkStatus> =
    combine(artemis.serverSession.state, artemis.serverSyncTransport.ready) { st, ready ->
        when {
          // Checked first, so a ready socket reads CONNECTED even while the session reports Failed
          // or SignedOut.
          ready -> ServerLinkStatus.CONNECTED
          st is ServerState.Failed -> ServerLinkStatus.UNREACHABLE
          // Signed out of the server entirely, not a dropped link.
          st is ServerState.SignedOut -> ServerLinkStatus.IDLE
          else -> ServerLinkStatus.CONNECTING
        }
      }
      .distinctUntilChanged()
      .transformLatest { status ->
        emit(status)
        // Only CONNECTING starts a timer. If CONNECTING holds for 15 s, UNREACHABLE follows; if
        // the status changes at 10 s, the timer is cancelled.
        if (status == ServerLinkStatus.CONNECTING) {
          // A connect attempt still pending after UNREACHABLE_AFTER_MS is reported UNREACHABLE.
          // Cancelled by transformLatest the moment the status changes.
          delay(UNREACHABLE_AFTER_MS)
          // distinctUntilChanged above merges different session states that all map to CONNECTING,
          // so they do not restart the timer.
          emit(ServerLinkStatus.UNREACHABLE)
        }
      }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ServerLinkStatus.IDLE)

  private companion object {
    /** Beyond this, a stuck connect attempt renders UNREACHABLE. */
    const val UNREACHABLE_AFTER_MS = 15_000L
  }

  /** The stored endpoint. */
  val savedUrl: String?
    get() = artemis.settingsStore.getServerUrl()

  /** The saved author id, shown in diagnostics. */
  val authorId: Int
    get() = artemis.settingsStore.getNodeId()

  /** Drops a stale terminal failure once the user edits the URL. */
  fun onUrlEdited() {
    artemis.serverSession.forgetFailure()
  }

  /** Signs in with a callsign and password. */
  fun signIn(url: String, callsign: String, password: String) {
    // Returns at once, and the attempt is cancelled if the ViewModel is cleared. onboard and
    // signOut behave the same way.
    viewModelScope.launch { artemis.serverSession.signIn(url, callsign, password) }
  }

  /** Enrolls from an onboarding link's server and code. */
  fun onboard(link: OnboardingLink) {
    viewModelScope.launch { artemis.serverSession.onboard(link.server, link.code) }
  }

  /** Signs out of the server session. */
  fun signOut() {
    viewModelScope.launch { artemis.serverSession.signOut() }
  }

  val rx = artemis.serverSyncTransport.activity.rx
  val tx = artemis.serverSyncTransport.activity.tx
}
