/*
 * Forwards each link state from the connection into a ConnectionStateCollector.
 */
package com.artemis.app.galdevel

internal suspend fun collectConnectionState(
  conn: GaldevelConnection,
  manager: GaldevelManager,
) {
  conn.connectionState.collect(ConnectionStateCollector(conn, manager))
}
