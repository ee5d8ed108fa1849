/*
 * Defines the app's icon set as vector images, each built by lineIcon from one or more path
 * strings drawn in a 16 by 16 unit viewport. Every property uses a lazy delegate, so its paths are
 * parsed only on first read and the same ImageVector is returned afterwards; Kotlin's default lazy
 * mode is synchronized, so concurrent first reads still build one instance. The three eye icons
 * start from the shared EYE_OUTLINE path and differ only in what they add to it.
 */
package com.artemis.app.ui.theme

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Line-based icon set used throughout Artemis.
 */
object ArtemisIcons {
    /**
     * Each array entry becomes its own stroked path, and one entry may hold several subpaths: the
     * second string here draws two vertical lines, at x 6 and x 10, each started by its own M
     * command.
     */
    val Map: ImageVector by lazy {
        lineIcon(
            "Map",
            arrayOf("M1.5 4 6 2.2 10 4l4.5-1.8v9.6L10 13.8 6 12l-4.5 1.8z", "M6 2.2V12M10 4v9.8"),
        )
    }
    val Chat: ImageVector by lazy { lineIcon("Chat", arrayOf("M2 3.5h12v8H7.5L4.5 14.5v-3H2z", "M4.8 6.3h6.4", "M4.8 8.7h4")) }
    val Radio: ImageVector by lazy {
        lineIcon("Radio", arrayOf("M2.5 9.5h11v4h-11z", "M4.6 11.5h.8", "M6.6 11.5h.8", "M8 9.5V6.5", "M5.9 5.1a3 3 0 0 1 4.2 0", "M4.2 3.4a5.4 5.4 0 0 1 7.6 0"))
    }
    val Server: ImageVector by lazy { lineIcon("Server", arrayOf("M2.5 3h11v4h-11z", "M2.5 9h11v4h-11z", "M4.6 5h1.2", "M4.6 11h1.2")) }
    val Logs: ImageVector by lazy { lineIcon("Logs", arrayOf("M2.5 3h11v10h-11z", "M4.8 5.8h6.4", "M4.8 8h6.4", "M4.8 10.2h4")) }
    val Settings: ImageVector by lazy { lineIcon("Settings", arrayOf("M3 4.5h10", "M3 8h10", "M3 11.5h10", "M6 3.2v2.6", "M10.5 6.7v2.6", "M5 10.2v2.6")) }
    val chevronDown: ImageVector by lazy { lineIcon("ChevronDown", arrayOf("M4 6.2l4 4 4-4")) }
    /**
     * The circle has radius 6.2 around (8,8); the last path is only 0.4 units long, so with the
     * 1.2-wide round cap it renders as a dot rather than a line.
     */
    val Info: ImageVector by lazy { lineIcon("Info", arrayOf("M8 1.8a6.2 6.2 0 1 0 0 12.4 6.2 6.2 0 0 0 0-12.4z", "M8 7.4v3.8", "M8 4.7v.4")) }
    val Pencil: ImageVector by lazy { lineIcon("Pencil", arrayOf("M2.8 13.2l.6-2.6 7-7a1.6 1.6 0 0 1 2.3 2.3l-7 7z", "M9.6 4.4l2.3 2.3")) }
    val trash: ImageVector by lazy { lineIcon("Trash", arrayOf("M3.2 4.5h9.6", "M6.4 4.5V3.2h3.2v1.3", "M4.4 4.5l.6 9h6l.6-9", "M6.8 7v4", "M9.2 7v4")) }
    /**
     * Two strokes, (4,4) to (12,12) and (12,4) to (4,12), crossing at the viewport center.
     */
    val close: ImageVector by lazy { lineIcon("Close", arrayOf("M4 4l8 8", "M12 4l-8 8")) }
    /**
     * autoMirror makes Compose flip this icon horizontally in right-to-left layouts; Send below
     * does the same, while icons without the flag keep their drawn direction.
     */
    val ArrowBack: ImageVector by lazy { lineIcon("ArrowBack", arrayOf("M13 8H3.3", "M7.5 3.8L3.3 8l4.2 4.2"), autoMirror = true) }
    val Send: ImageVector by lazy { lineIcon("Send", arrayOf("M14.2 2.2L1.9 7.4l4.7 1.8 1.8 4.7z", "M14.2 2.2L6.6 9.2"), autoMirror = true) }
    val refresh: ImageVector by lazy { lineIcon("Refresh", arrayOf("M13.2 8a5.2 5.2 0 1 1-1.6-3.8", "M13.4 2.4v3.2h-3.2")) }
    val copy: ImageVector by lazy { lineIcon("Copy", arrayOf("M5.5 5.5h8v8h-8z", "M10.5 5.5V2.5h-8v8h3")) }
    val bluetooth: ImageVector by lazy { lineIcon("Bluetooth", arrayOf("M4.5 5.5L11.5 10.5L8 14V2l3.5 3.5L4.5 10.5")) }
    val Move: ImageVector by lazy {
        lineIcon(
            "Move",
            arrayOf(
                "M8 1.8v12.4",
                "M1.8 8h12.4",
                "M6.3 3.5 8 1.8l1.7 1.7",
                "M6.3 12.5 8 14.2l1.7-1.7",
                "M3.5 6.3 1.8 8l1.7 1.7",
                "M12.5 6.3 14.2 8l-1.7 1.7",
            ),
        )
    }
    val Plus: ImageVector by lazy { lineIcon("Plus", arrayOf("M8 3.2v9.6", "M3.2 8h9.6")) }
    val Check: ImageVector by lazy { lineIcon("Check", arrayOf("M3.4 8.4l3.1 3.1 6.1-6.6")) }
    val Package: ImageVector by lazy {
        lineIcon(
            "Package",
            arrayOf(
                "M8 1.9l5.4 2.9v6.4L8 14.1 2.6 11.2V4.8z",
                "M2.6 4.8L8 7.7l5.4-2.9",
                "M8 7.7v6.4",
            ),
        )
    }
    val locate: ImageVector by lazy {
        lineIcon(
            "Locate",
            arrayOf(
                "M8 3.8a4.2 4.2 0 1 0 0 8.4 4.2 4.2 0 0 0 0-8.4z",
                "M8 6.6a1.4 1.4 0 1 0 0 2.8 1.4 1.4 0 0 0 0-2.8z",
                "M8 1.4v2.4",
                "M8 12.2v2.4",
                "M14.6 8h-2.4",
                "M3.8 8H1.4",
            ),
        )
    }
    val Open: ImageVector by lazy {
        lineIcon(
            "Open",
            arrayOf(
                "M7.2 3.4H3.4v9.2h9.2V8.8",
                "M9.6 2.6h3.8v3.8",
                "M13.4 2.6L7.8 8.2",
            ),
        )
    }
    val Layers: ImageVector by lazy {
        lineIcon(
            "Layers",
            arrayOf(
                "M8 2l6.5 3.5L8 9 1.5 5.5z",
                "M1.5 8.2 8 11.7l6.5-3.5",
                "M1.5 10.9 8 14.4l6.5-3.5",
            ),
        )
    }
    /**
     * A single closed path; z joins the last point back to (3,4.5), so every corner uses the round
     * join.
     */
    val Area: ImageVector by lazy {
        lineIcon(
            "Area",
            arrayOf("M3 4.5 9.5 2.5 13.5 7 11 13.5 4 12z"),
        )
    }
    val Fit: ImageVector by lazy {
        lineIcon(
            "Fit",
            arrayOf(
                "M2.5 6V2.5H6",
                "M10 2.5h3.5V6",
                "M13.5 10v3.5H10",
                "M6 13.5H2.5V10",
            ),
        )
    }
    val undo: ImageVector by lazy {
        lineIcon(
            "Undo",
            arrayOf(
                "M5.5 3.5 2.5 6.5l3 3",
                "M2.5 6.5h7a3.5 3.5 0 0 1 0 7H7",
            ),
        )
    }
    /**
     * Adds a circle of radius 2 centered at (8,8), traced as two half-circle arcs from (8,6) to
     * (8,10) and back.
     */
    val eye: ImageVector by lazy {
        lineIcon(
            "Eye",
            arrayOf(
                EYE_OUTLINE,
                "M8 6a2 2 0 1 0 0 4 2 2 0 0 0 0-4z",
            ),
        )
    }
    /**
     * Only the outline, which is the eye icon without its inner circle.
     */
    val eyePartial: ImageVector by lazy {
        lineIcon(
            "EyePartial",
            arrayOf(EYE_OUTLINE),
        )
    }
    /**
     * Adds one stroke from (2.5,2.5) to (13.5,13.5), diagonally across the outline.
     */
    val eyeOff: ImageVector by lazy {
        lineIcon(
            "EyeOff",
            arrayOf(
                EYE_OUTLINE,
                "M2.5 2.5l11 11",
            ),
        )
    }
    val Bell: ImageVector by lazy {
        lineIcon(
            "Bell",
            arrayOf(
                "M4 11.5V7a4 4 0 0 1 8 0v4.5l1.5 1.5h-11z",
                "M6.5 14a1.5 1.5 0 0 0 3 0",
            ),
        )
    }
    val Person: ImageVector by lazy {
        lineIcon(
            "Person",
            arrayOf(
                "M8 8.5a3 3 0 1 0 0-6 3 3 0 0 0 0 6z",
                "M2.5 14.5c0-2.8 2.5-4.5 5.5-4.5s5.5 1.7 5.5 4.5",
            ),
        )
    }
}
