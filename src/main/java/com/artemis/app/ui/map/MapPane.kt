/*
 * Two Compose containers for the map screen: a fixed-width docked side pane and a bottom sheet
 * whose height the user drags. The sheet keeps its height, in dp, in an Animatable. Drags snap
 * that height directly. A LaunchedEffect animates it whenever the parent's detent or the available
 * height changes. On release the sheet either reports a new detent through onDetentChange and
 * animates to it, or calls onDismiss. lower and higher step through PaneDetent entries by ordinal.
 */
package com.artemis.app.ui.map

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.Hairline
import com.artemis.app.ui.theme.navBarHeight
import com.artemis.app.ui.theme.sidebarWidth
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Release velocity threshold in pixels per second, since that is the unit draggable passes to
 * onDragStopped.
 */
private const val FLING_VELOCITY = 1200f
private val PeekHeight = 72.dp
private val HandleHeight = 16.dp

/** A docked side pane with a left border: [header] above [content]. */
@Composable
fun SidePane(
  header: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  content: @Composable ColumnScope.() -> Unit,
) {
  Surface(
    modifier = modifier.width(sidebarWidth).fillMaxHeight(),
    color = Artemis.background,
    shadowElevation = 8.dp,
  ) {
    Row(Modifier.fillMaxHeight()) {
      // A 1dp strip that draws the pane's left border.
      Box(Modifier.width(1.dp).fillMaxHeight().background(Artemis.borderStrong))
      Column(Modifier.fillMaxHeight().padding(top = navBarHeight)) {
        header()
        content()
      }
    }
  }
}

/**
 * The bottom sheet: three detents reached by dragging the handle. A fling steps one detent, a
 * release snaps to the nearest one, and dropping below most of the peek height dismisses it.
 * The parent holds [detent].
 */
@Composable
fun BottomPane(
  detent: PaneDetent,
  availableHeight: Dp,
  onDetentChange: (PaneDetent) -> Unit,
  onDismiss: () -> Unit,
  header: @Composable () -> Unit,
  modifier: Modifier = Modifier,
  content: @Composable ColumnScope.() -> Unit,
) {
  val density = LocalDensity.current
  val scope = rememberCoroutineScope()
  // Available height minus the nav bar, never below PeekHeight. For example, 800dp available with
  // a 60dp nav bar gives 740.
  val maxH = (availableHeight - navBarHeight).coerceAtLeast(PeekHeight).value

  fun targetDp(d: PaneDetent) = when (d) {
    PaneDetent.PEEK -> PeekHeight.value
    // Half the available height, kept between PeekHeight and maxH. With 800dp available this gives
    // 400.
    PaneDetent.HALF -> (availableHeight * 0.5f).coerceIn(PeekHeight, maxH.dp).value
    PaneDetent.FULL -> maxH
  }

  // Seeded once with the first detent's height; later detent changes reach it only through the
  // LaunchedEffect below.
  val heightAnim = remember { Animatable(targetDp(detent)) }
  // A restart cancels any running animation, so a new detent or a resize always wins.
  LaunchedEffect(detent, availableHeight) { heightAnim.animateTo(targetDp(detent)) }

  // A downward drag gives a positive delta, so subtracting it shrinks the sheet. The lower bound
  // is 0 rather than PeekHeight so the sheet can sink past the dismiss threshold.
  val dragState = rememberDraggableState { deltaPx ->
    val dp = with(density) { deltaPx.toDp() }.value
    scope.launch { heightAnim.snapTo((heightAnim.value - dp).coerceIn(0f, maxH)) }
  }

  Surface(
    modifier = modifier.fillMaxWidth().height(heightAnim.value.dp),
    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp),
    color = Artemis.background,
    shadowElevation = 8.dp,
  ) {
    // Clips content to the animated height while the sheet is shorter than its content.
    Column(Modifier.fillMaxWidth().clipToBounds()) {
      Hairline(Modifier, true)
      // Only the handle and header take drags, so gestures inside content are left alone.
      Column(
        modifier = Modifier.fillMaxWidth().draggable(
          state = dragState,
          orientation = Orientation.Vertical,
          onDragStopped = { velocity ->
            val h = heightAnim.value
            val target = when {
              // A downward fling steps one ordinal lower. From the first entry this gives null,
              // which dismisses. A height below 0.6 × PeekHeight (43.2dp) also dismisses, whatever
              // the target.
              velocity > FLING_VELOCITY -> lower(detent)
              velocity < -FLING_VELOCITY -> higher(detent)
              else -> PaneDetent.entries.minBy { abs(targetDp(it) - h) }
            }
            if (target == null || h < PeekHeight.value * 0.6f) onDismiss()
            else {
              // The parent's new detent also restarts the LaunchedEffect toward the same height.
              onDetentChange(target)
              heightAnim.animateTo(targetDp(target))
            }
          },
        ),
      ) {
        Box(
          Modifier.fillMaxWidth().height(HandleHeight),
          contentAlignment = Alignment.Center,
        ) {
          Box(
            Modifier.size(32.dp, 4.dp).clip(RoundedCornerShape(2.dp))
              .background(Artemis.borderStrong),
          )
        }
        header()
      }
      content()
    }
  }
}

/**
 * Returns null below the first entry.
 */
private fun lower(detent: PaneDetent) = PaneDetent.entries.getOrNull(detent.ordinal - 1)

/**
 * Stays at the last entry instead of returning null, so an upward fling never dismisses.
 */
private fun higher(detent: PaneDetent) =
  PaneDetent.entries.getOrNull(detent.ordinal + 1) ?: detent
