package com.artemis.app.ui.map

/**
 * Hidden item ids recorded for the given mission, or an empty set when none are recorded.
 */
internal fun hiddenSetLookup(
  entries: Map<Int, Set<String>>,
  mission: Int,
): Set<String> = entries[mission].orEmpty()
