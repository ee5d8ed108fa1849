package com.artemis.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.ArtemisApplication
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.notifications.InAppAlert
import com.artemis.app.notifications.NavRequest
import com.artemis.app.ui.chat.ChatViewModel
import com.artemis.app.ui.map.MapScreen
import com.artemis.app.ui.map.MapViewModel
import com.artemis.app.ui.galdevel.LinkStatus
import com.artemis.app.ui.galdevel.GaldevelViewModel
import com.artemis.app.ui.missions.MissionChip
import com.artemis.app.ui.settings.ServerLinkStatus
import com.artemis.app.ui.settings.ServerSettingsViewModel
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.navBarHeight
import kotlinx.coroutines.delay

/** Height of the nav row. */
internal val NAV_ROW_HEIGHT = navBarHeight

/** How long an in-app alert stays on screen. */
private const val ALERT_SHOWN_MS = 4000L

@Composable
fun ArtemisApp() {
    val mapViewModel: MapViewModel = viewModel()
    val mapState by mapViewModel.uiState.collectAsStateWithLifecycle()
    val meshViewModel: GaldevelViewModel = viewModel()
    val meshState by meshViewModel.uiState.collectAsStateWithLifecycle()
    val chatViewModel: ChatViewModel = viewModel()
    val chatState by chatViewModel.uiState.collectAsStateWithLifecycle()
    val serverViewModel: ServerSettingsViewModel = viewModel()
    val serverLink by serverViewModel.linkStatus.collectAsStateWithLifecycle()
    // RX/TX activity flags that light the radio button's lamps.
    val rx by meshViewModel.rx.collectAsStateWithLifecycle()
    val tx by meshViewModel.tx.collectAsStateWithLifecycle()
    // Server RX/TX flags for the server button's lamps.
    val serverRx by serverViewModel.rx.collectAsStateWithLifecycle()
    val serverTx by serverViewModel.tx.collectAsStateWithLifecycle()
    val loggingEnabled by MeshLog.enabled.collectAsStateWithLifecycle()

    var page by remember { mutableStateOf<Page?>(null) }

    /** Closes any open page and the dropper, showing the map. */
    fun showMap() {
        // Unlike openPage, this leaves the map's selection in place.
        page = null
        mapViewModel.closeDropper()
    }

    /** Opens [target], or closes it when already open, after closing the map's dropper and selection. */
    fun openPage(target: Page) {
        mapViewModel.closeDropper()
        mapViewModel.onClearSelection()
        // Tapping the open page's button again returns to the map.
        page = if (page == target) null else target
    }

    // In-app alerts are held by the application.
    val alerts = (LocalContext.current.applicationContext as ArtemisApplication).inAppAlerts
    val alert by alerts.current.collectAsStateWithLifecycle()
    val navigation by alerts.navigation.collectAsStateWithLifecycle()

    // If logging is switched off from the settings page, an open log view has
    // nothing left to show — fall back to the map rather than render an empty
    // page behind a hidden nav button.
    LaunchedEffect(loggingEnabled) {
        // Keyed on the flag, so it checks only when logging is toggled. The render below also
        // hides the page for the frame before this runs.
        if (!loggingEnabled && page == Page.LOGS) page = null
    }

    // Tells the chat view model whether its panel is visible.
    LaunchedEffect(page == Page.CHAT) {
        // Keyed on the boolean, so it fires only when chat visibility flips, and once on first
        // composition with false.
        chatViewModel.onPanelVisibility(page == Page.CHAT)
    }

    // Back steps out of whatever is over the map, one layer per press; with
    // nothing open, it falls through to the system.
    val layeredOverMap =
        page != null ||
            mapState.dropperOpen ||
            mapState.layersOpen ||
            mapState.drawOpen ||
            mapState.selectedArea != null ||
            mapState.selectedMarker != null
    // Enabled only while something is layered over the map, so the system handles back otherwise.
    // Branch order sets which layer closes first.
    BackHandler(enabled = layeredOverMap) {
        when {
            // A page or the dropper closes straight back to the map.
            page != null || mapState.dropperOpen -> showMap()
            mapState.layersOpen -> mapViewModel.closeLayers()
            mapState.drawOpen ->
                // Placed vertices are undone one at a time; only an empty
                // draft closes.
                if (mapState.draft.taps.isNotEmpty()) mapViewModel.onDrawUndo()
                else mapViewModel.closeDraw()
            mapState.selectedArea != null -> mapViewModel.closeArea()
            // A relocation is cancelled before the selection is cleared.
            mapState.relocating -> mapViewModel.onCancelRelocate()
            mapState.detailsOpen -> mapViewModel.onCloseDetails()
            else -> mapViewModel.onClearSelection()
        }
    }

    // Selecting a marker closes any open page.
    LaunchedEffect(mapState.selectedMarker != null) {
        // Keyed on the boolean, so moving from one marker to another does not re-run it. Only a
        // selection appearing closes the page.
        if (mapState.selectedMarker != null) page = null
    }

    // Dispatches a pending navigation request, then consumes it.
    LaunchedEffect(navigation) {
        // Null means no request is pending.
        val request = navigation ?: return@LaunchedEffect
        when (request) {
            NavRequest.Chat -> {
                // Close the map's overlays and open the chat page.
                mapViewModel.closeDropper()
                mapViewModel.onClearSelection()
                // Set directly rather than toggled, so a request while chat is already open keeps
                // it open.
                page = Page.CHAT
            }
            is NavRequest.Focus -> {
                // Drop the page so the focused spot is visible on the map.
                page = null
                // The page is cleared first so the focused spot is not hidden behind a page.
                mapViewModel.onFocus(request.focus)
            }
        }
        // Consumed only after the page and map are updated. When navigation becomes null again,
        // the early return above makes the re-run a no-op.
        alerts.consumeNavigation(request)
    }

    // Each alert is dismissed after ALERT_SHOWN_MS; a chat alert is dismissed
    // at once while the chat page is open.
    LaunchedEffect(alert, page) {
        // Null means no alert is showing.
        val shown = alert ?: return@LaunchedEffect
        if (shown.target == NavRequest.Chat && page == Page.CHAT) {
            // Already looking at the chat behind it.
            alerts.dismiss(shown)
            return@LaunchedEffect
        }
        // A newer alert or a page change cancels this wait, so a replaced alert is never dismissed
        // late by a stale timer.
        delay(ALERT_SHOWN_MS)
        alerts.dismiss(shown)
    }

    Scaffold(containerColor = Artemis.background) { innerPadding ->
        // Everything overlays the map: the pages drop over it, and the nav
        // buttons ride on top. Pages consume the surrounding insets so their
        // own padding does not double up.
        Box(modifier = Modifier.fillMaxSize()) {
            MapScreen(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                viewModel = mapViewModel,
            )

            // A logs page whose logging was turned off is not shown, even for
            // the frame before the effect above runs.
            val shown = if (page == Page.LOGS && !loggingEnabled) null else page
            if (shown != null) {
                // The page's surface is padded by the scaffold's insets and consumes them, so
                // screens inside do not pad for them again.
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .consumeWindowInsets(innerPadding),
                    color = Artemis.background,
                ) {
                    // Only mounted with logging on; otherwise the check
                    // above already dropped the page.
                    ArtemisAppContent(shown, chatViewModel)
                }
            }

            // Nav strip along the top, with the alert banner below it.
            // Tapping the active page's button closes the page.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(top = innerPadding.calculateTopPadding()),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(NAV_ROW_HEIGHT)
                        .background(Artemis.panelHeader)
                        .padding(end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Mission chip at the left edge.
                    MissionChip()
                    // Weighted spacer that pushes the nav buttons to the right edge.
                    Box(modifier = Modifier.weight(1f))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Selected exactly when no page is open.
                        NavIcon(ArtemisIcons.Map, "Map", page == null) {
                            showMap()
                        }
                        // Unread messages show as a badge on the icon.
                        NavIcon(
                            ArtemisIcons.Chat,
                            "Chat",
                            page == Page.CHAT,
                            badge = chatState.hasUnread,
                        ) {
                            openPage(Page.CHAT)
                        }
                        // A lost link tints the glyph red and slashes it, so
                        // it does not rely on colour alone.
                        val radioOut = meshState.linkStatus == LinkStatus.UNREACHABLE ||
                            meshState.linkStatus == LinkStatus.PAIRING_FAILED
                        val radioDesc = when (meshState.linkStatus) {
                            LinkStatus.UNREACHABLE -> "Galdevel (radio unreachable)"
                            LinkStatus.PAIRING_FAILED -> "Galdevel (pairing failed)"
                            else -> "Galdevel"
                        }
                        NavIcon(
                            ArtemisIcons.Radio,
                            radioDesc,
                            page == Page.GALDEVEL,
                            statusTint = if (radioOut) Artemis.danger else null,
                            slashed = radioOut,
                            traffic = Traffic(rx, tx),
                        ) {
                            openPage(Page.GALDEVEL)
                        }
                        // Only UNREACHABLE marks the server as down.
                        val serverDown = serverLink == ServerLinkStatus.UNREACHABLE
                        val serverDesc = if (serverDown) "Server (unreachable)" else "Server"
                        NavIcon(
                            ArtemisIcons.Server,
                            serverDesc,
                            page == Page.SERVER,
                            statusTint = if (serverDown) Artemis.danger else null,
                            slashed = serverDown,
                            traffic = Traffic(serverRx, serverTx),
                        ) {
                            openPage(Page.SERVER)
                        }
                        NavIcon(ArtemisIcons.Package, "Packages", page == Page.PACKAGES) {
                            openPage(Page.PACKAGES)
                        }
                        // The button is removed while logging is off, so a logs page can only be
                        // opened with logging on.
                        if (loggingEnabled) {
                            NavIcon(ArtemisIcons.Logs, "Logs", page == Page.LOGS) {
                                openPage(Page.LOGS)
                            }
                        }
                        NavIcon(ArtemisIcons.Settings, "Settings", page == Page.SETTINGS) {
                            openPage(Page.SETTINGS)
                        }
                    }
                }
                // Hairline under the strip, above any alert banner.
                Hairline(top = true)

                // Tapping the banner dismisses it and goes where it points.
                alert?.let { shownAlert ->
                    AlertBanner(
                        alert = shownAlert,
                        onClick = {
                            alerts.dismiss(shownAlert)
                            shownAlert.target?.let { alerts.navigate(it) }
                        },
                    )
                }
            }
        }
    }
}

/** A tappable notice under the nav strip. */
@Composable
private fun AlertBanner(alert: InAppAlert, onClick: () -> Unit) {
    // Paired with indication = null below, so a tap on the banner draws no ripple.
    val interaction = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 6.dp)
            .clip(MaterialTheme.shapes.small)
            .border(1.dp, Artemis.borderStrong, MaterialTheme.shapes.small)
            .background(Artemis.surface)
            .clickable(
                interactionSource = interaction,
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Chat alerts get the chat glyph, the rest a bell.
        val glyph = if (alert.target == NavRequest.Chat) ArtemisIcons.Chat else ArtemisIcons.Bell
        // No content description: the heading and body beside it carry the meaning.
        Icon(glyph, null, Modifier.size(18.dp), tint = Artemis.accent)
        Column(modifier = Modifier.weight(1f)) {
            // Heading is kept to one line and the body to two, so a long alert cannot grow the
            // banner over the map.
            Text(
                alert.heading,
                style = MaterialTheme.typography.titleSmall,
                color = Artemis.text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                alert.body,
                style = MaterialTheme.typography.bodySmall,
                color = Artemis.textDescription,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** A nav button: icon with optional status tint, slash, unread badge and RX/TX lamps. */
@Composable
private fun NavIcon(
    icon: ImageVector,
    description: String,
    selected: Boolean,
    statusTint: Color? = null,
    slashed: Boolean = false,
    badge: Boolean = false,
    traffic: Traffic? = null,
    onClick: () -> Unit,
) {
    // A status tint wins over the selection colours.
    val tint = statusTint ?: if (selected) Artemis.accent else Artemis.textDescription
    /**
     * Colour behind the button: surface when selected, otherwise the strip's panelHeader showing
     * through the transparent box. The slash and badge halos use it so they blend into whatever is
     * behind.
     */
    val panel = if (selected) Artemis.surface else Artemis.panelHeader
    val interaction = remember { MutableInteractionSource() }
    // Fixed size keeps the whole row rhythmically consistent.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(MaterialTheme.shapes.small)
            // Only the selected page's button gets a panel; no ripple.
            .background(if (selected) Artemis.surface else Color.Transparent)
            .clickable(interaction, null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The description here is what screen readers announce, so it carries the link state that
        // the tint and slash show.
        Icon(icon, description, Modifier.size(20.dp), tint)
        // A slash for a failed link: a wide stroke in the backing colour under
        // a thin one in the tint, so it stands off the glyph.
        if (slashed) {
            Canvas(Modifier.size(20.dp)) {
                val a = Offset(size.width * 0.16f, size.height * 0.16f)
                val b = Offset(size.width * 0.84f, size.height * 0.84f)
                val width = size.minDimension * 0.10f
                // The 20dp canvas puts the slash from 3.2dp to 16.8dp on both axes, with width
                // 2dp. The under-stroke is 4.4dp wide, leaving a 1.2dp band of backing colour on
                // each side of the tinted line.
                drawLine(panel, a, b, strokeWidth = width * 2.2f, cap = StrokeCap.Round)
                drawLine(tint, a, b, strokeWidth = width, cap = StrokeCap.Round)
            }
        }
        // Unread dot in the top-right corner, ringed in the backing colour.
        if (badge) {
            Canvas(Modifier.size(20.dp)) {
                val center = Offset(size.width * 0.82f, size.height * 0.18f)
                // Centre at (16.4dp, 3.6dp) in the 20dp canvas. The halo radius is 4.4dp and the
                // red dot 2.8dp, leaving a 1.6dp ring.
                drawCircle(panel, radius = size.minDimension * 0.22f, center = center)
                drawCircle(Artemis.danger, radius = size.minDimension * 0.14f, center = center)
            }
        }
        // RX and TX lamps stacked in the top-right corner.
        if (traffic != null) {
            // Pushed 6dp down from the button's top edge. The two lamps sit on 8sp lines, one
            // above the other.
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp),
                horizontalAlignment = Alignment.End,
            ) {
                TrafficLamp("RX", traffic.rx)
                TrafficLamp("TX", traffic.tx)
            }
        }
    }
}

@Composable
private fun TrafficLamp(label: String, lit: Boolean) {
    // The 8sp line height keeps two 7sp lamps compact enough to stack inside the 36dp button.
    Text(
        text = label,
        fontSize = 7.sp,
        lineHeight = 8.sp,
        fontWeight = if (lit) FontWeight.Bold else FontWeight.Normal,
        color = if (lit) Artemis.accentBright else Artemis.textFaint,
    )
}
