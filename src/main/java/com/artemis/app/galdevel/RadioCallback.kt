package com.artemis.app.galdevel

/**
 * Receives radio lifecycle + inbound-message callbacks.
 */
interface RadioCallback {
    /** Called when a Galdevel FromRadio packet arrives. Bytes are the raw protobuf payload. */
    fun handleFromRadio(data: ByteArray)

    /** Called when the link to the radio is established. */
    fun onConnect()

    /** Called when a ToRadio write has completed. */
    fun onSentToRadio()
}
