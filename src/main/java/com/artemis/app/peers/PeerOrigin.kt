/*
 * Tags the transport a peer entry last arrived by, so clear(origin) drops only that transport's
 * entries.
 */
package com.artemis.app.peers

enum class PeerOrigin { MESH, SERVER }
