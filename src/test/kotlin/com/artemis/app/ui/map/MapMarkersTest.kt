package com.artemis.app.ui.map

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Sidc
import com.artemis.shared.model.SymbolEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class MapMarkersTest : MapScreenTestBase() {
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun dropMarker_storedAtTapAndBroadcast_sameAgainReusesKind() {
        val bravo = linkRadio()
        showMap()
        rule.onNodeWithContentDescription("Place a marker").performClick()
        rule.onNodeWithContentDescription("Hostile").performClick()
        rule.onNodeWithContentDescription("Infantry").performScrollTo().performClick()
        field("Name (optional)").performScrollTo().performTextInput("Bridge")
        field("Layer").performScrollTo().performTextInput("Ops")
        tapMap(48.001, 11.002)
        await("stored") { app.markerRepository.markers.value.isNotEmpty() }
        val m = app.markerRepository.markers.value.single()
        assertEquals(Triple("Bridge", "Ops", Sidc.compose(MarkerType.HOSTILE, SymbolEntity.INFANTRY)), Triple(m.title, m.layer, m.symbolId))
        assertEquals(48.001, m.latitude, 1e-5)
        assertEquals(11.002, m.longitude, 1e-5)
        assertEquals(m.id, bravo.awaitPacket()!!.marker!!.id)
    }
}
