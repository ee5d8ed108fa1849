/*
 * Drives a Bluetooth LE link to one radio through bonding, GATT connection, an MTU request,
 * service discovery, a drain of the radio's queued packets and notification setup, publishing
 * progress in connectionState. Each step is started from the previous step's callback, and the
 * descriptor write that enables fromNum notifications marks the link CONFIGURED. After that,
 * fromNum notifications trigger reads of fromRadio, and sendToRadio queues writes to toRadio.
 * Reads and writes check and set opInFlight under gattLock, so neither starts while another GATT
 * operation is pending; pendingRead and writeQueue hold that work until the running operation
 * completes.
 */
package com.artemis.app.galdevel

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GaldevelConnection(
    private val context: Context,
    private val device: BluetoothDevice,
    private val callback: RadioCallback
) {

  /**
   * DISCONNECTED becomes CONNECTING in connect(). It becomes CONNECTED once the three
   * characteristics are found, and CONFIGURED once notification setup finishes or is skipped.
   * sendToRadio accepts data only in CONFIGURED, and readFromRadio runs outside it only during the
   * initial drain.
   */
  enum class ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, CONFIGURED
  }

  /**
   * SupervisorJob keeps one failed coroutine from cancelling the others. disconnect() cancels only
   * the children, so the scope can still launch work after a later connect().
   */
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  private var gatt: BluetoothGatt? = null
  private var toRadio: BluetoothGattCharacteristic? = null
  private var fromRadio: BluetoothGattCharacteristic? = null
  private var fromNum: BluetoothGattCharacteristic? = null

  private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
  val connectionState: StateFlow<ConnectionState> = _connectionState

  /**
   * Guards opInFlight and pendingRead. opInFlight is true from the moment a read, write or
   * descriptor write is started until its callback arrives, and is cleared again at once if the
   * start call fails.
   */
  private val gattLock = Any()
  @Volatile private var opInFlight = false

  /**
   * True from the moment the characteristics are found until the first empty or failed fromRadio
   * read. It lets readFromRadio run before the state reaches CONFIGURED.
   */
  @Volatile private var isDoingInitialRead = false

  /**
   * isFirstSend becomes a pending read after the first successful write of a connection.
   * pendingRead records a read requested while another operation was in flight; pumpAfterOp serves
   * it before any queued write.
   */
  @Volatile private var isFirstSend = true
  @Volatile private var pendingRead = false

  /**
   * Packets waiting for toRadio. The head is removed only once its write has started, so a write
   * that fails to start stays first in line.
   */
  private val writeQueue = LinkedBlockingQueue<ByteArray>()

  /**
   * Counts discovery passes that did not find all three characteristics; connect() resets it.
   */
  @Volatile private var discoveryAttempt = 0

  @Volatile private var bondReceiverRegistered = false

  /**
   * Set when a bonding attempt ends in BOND_NONE or a stale bond could not be removed. connect()
   * clears it, so callers can read it after the state drops to DISCONNECTED.
   */
  @Volatile var pairingFailed = false
    private set

  /**
   * Bond-state broadcasts cover every device, so events for other addresses are ignored. A
   * completed bond opens GATT, which continues connect() when it had to pair first.
   */
  private val bondReceiver = object : android.content.BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: android.content.Intent?) {
      if (intent?.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return
      val changed = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
      if (changed?.address != device.address) return
      when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
        BluetoothDevice.BOND_BONDED -> {
          Log.i(TAG, "Pairing complete, opening GATT")
          openGatt()
        }
        // BOND_NONE reached straight from BONDING means pairing did not complete; from any other
        // state it means the bond was removed. In both cases the link is torn down.
        BluetoothDevice.BOND_NONE -> {
          val prev = intent.getIntExtra(
            BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE
          )
          if (prev == BluetoothDevice.BOND_BONDING) {
            Log.w(TAG, "Pairing failed")
            pairingFailed = true
          } else {
            Log.w(TAG, "Bond removed")
          }
          cleanupGatt()
          _connectionState.value = ConnectionState.DISCONNECTED
        }
      }
    }
  }

  private val gattCallback = object : BluetoothGattCallback() {
    override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
      Log.i(TAG, "onConnectionStateChange status=$status newState=$newState")
      when (newState) {
        // The MTU request comes first. Discovery starts only from onMtuChanged, whatever MTU or
        // status that callback reports.
        BluetoothProfile.STATE_CONNECTED -> {
          g.requestMtu(512)
        }
        BluetoothProfile.STATE_DISCONNECTED -> {
          // The radio refused the stored keys; forget them so the next connect pairs again
          if (status in AUTH_FAILURE_STATUSES && device.bondState == BluetoothDevice.BOND_BONDED) {
            dropStaleBond()
          }
          // Closing drops the GATT handle so a later connect() can open a new one. The bond
          // receiver stays registered until disconnect().
          cleanupGatt()
          _connectionState.value = ConnectionState.DISCONNECTED
        }
      }
    }

    override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
      Log.i(TAG, "onMtuChanged mtu=$mtu status=$status")
      refreshAndDiscover(g)
    }

    // A failed discovery tears down the whole link. A successful one with missing characteristics
    // is retried by setupCharacteristics.
    override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
      if (status == BluetoothGatt.GATT_SUCCESS) {
        setupCharacteristics(g)
      } else {
        Log.w(TAG, "Service discovery failed: $status")
        disconnect()
      }
    }

    // Any status ends notification setup and makes the link CONFIGURED.
    override fun onDescriptorWrite(
      g: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
    ) {
      synchronized(gattLock) { opInFlight = false }
      _connectionState.value = ConnectionState.CONFIGURED
      Log.i(TAG, "Notifications set up, link CONFIGURED")
    }

    // On Android 13 and later the overload below, which receives the value directly, does the
    // handling. This one takes the value from the characteristic only on older releases, so each
    // read is handled once.
    override fun onCharacteristicRead(
      g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int
    ) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        handleRead(c, c.value, status)
      }
    }

    override fun onCharacteristicRead(
      g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int
    ) {
      handleRead(c, value, status)
    }

    // Same split as the read callbacks: only releases before Android 13 take the value from the
    // characteristic here.
    override fun onCharacteristicChanged(
      g: BluetoothGatt, c: BluetoothGattCharacteristic
    ) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        handleChanged(c, c.value)
      }
    }

    override fun onCharacteristicChanged(
      g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray
    ) {
      handleChanged(c, value)
    }

    // Any write completion frees the GATT slot. The first successful write of a connection also
    // marks a read as pending, and pumpAfterOp starts that read before the next write.
    override fun onCharacteristicWrite(
      g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int
    ) {
      synchronized(gattLock) {
        opInFlight = false

        // After the first delivered write, the radio has data for us
        if (status == BluetoothGatt.GATT_SUCCESS && isFirstSend) {
          isFirstSend = false
          pendingRead = true
        }
      }
      pumpAfterOp()
    }
  }

  /**
   * Resets every per-connection flag and drops unsent packets, so a reconnect starts a fresh drain
   * and first-send cycle. An already bonded radio is opened right away; otherwise GATT opens from
   * bondReceiver once bonding completes.
   */
  fun connect() {
    Log.i(TAG, "connect() to ${device.address} (bond=${device.bondState})")
    _connectionState.value = ConnectionState.CONNECTING
    synchronized(gattLock) { opInFlight = false }
    isDoingInitialRead = false
    isFirstSend = true
    pendingRead = false
    discoveryAttempt = 0
    pairingFailed = false
    writeQueue.clear()
    registerBondReceiver()
    if (device.bondState == BluetoothDevice.BOND_BONDED) {
      openGatt()
    } else {
      Log.i(TAG, "Device not bonded, pairing before opening GATT")
      // createBond() returns false when bonding could not start, and a SecurityException is
      // treated the same way. GATT is then opened without a bond.
      val started = try { device.createBond() } catch (e: SecurityException) {
        Log.w(TAG, "createBond() failed (missing permission?)", e)
        false
      }
      if (!started) openGatt()
    }
  }

  /**
   * The null check stops a second call, such as one from bondReceiver after GATT is already open,
   * from creating a second connection. autoConnect is false, so a direct LE connection is
   * requested.
   */
  private fun openGatt() {
    if (gatt != null) return
    gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
  }

  /**
   * Registration is tracked so that repeated connect() calls register only once. A failed
   * registration is logged and connect() continues, so bond changes are then not observed.
   */
  private fun registerBondReceiver() {
    if (bondReceiverRegistered) return
    try {
      context.registerReceiver(bondReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
      bondReceiverRegistered = true
    } catch (e: Exception) {
      Log.w(TAG, "Failed to register bond receiver", e)
    }
  }

  /**
   * Tolerates the receiver having already been unregistered and always resets the flag, so a later
   * connect() registers again.
   */
  private fun unregisterBondReceiver() {
    if (!bondReceiverRegistered) return
    try {
      context.unregisterReceiver(bondReceiver)
    } catch (e: IllegalArgumentException) {
      // Receiver was already unregistered
    }
    bondReceiverRegistered = false
  }

  /**
   * Lets callers request a fromRadio read. The request is ignored before CONFIGURED outside the
   * initial drain, and it is deferred while another operation runs.
   */
  fun kickRead() {
    readFromRadio()
  }

  /**
   * Data sent before CONFIGURED is dropped, not queued. onSentToRadio is reported when the packet
   * is queued, before its write has started.
   */
  fun sendToRadio(data: ByteArray) {
    if (_connectionState.value != ConnectionState.CONFIGURED) {
      Log.w(TAG, "sendToRadio dropped, state ${_connectionState.value}")
      return
    }
    if (!writeQueue.offer(data)) {
      Log.w(TAG, "Write queue full, dropping packet")
      return
    }
    callback.onSentToRadio()
    processWriteQueue()
  }

  /**
   * Setting DISCONNECTED first makes sendToRadio refuse new data while the link is being closed.
   */
  fun disconnect() {
    _connectionState.value = ConnectionState.DISCONNECTED
    unregisterBondReceiver()
    cleanupGatt()
    // Cancelling the scope's jobs also stops pending discovery retries and setup delays.
    scope.coroutineContext.cancelChildren()
  }

  /**
   * removeBond is reached by reflection, and any exception or a false result counts as failure.
   * Only a failed removal sets pairingFailed, because a removed bond lets the next connect() pair
   * again through createBond().
   */
  private fun dropStaleBond() {
    val removed = try {
      device.javaClass.getMethod("removeBond").invoke(device) as Boolean
    } catch (e: Exception) {
      Log.w(TAG, "removeBond() unavailable", e)
      false
    }
    if (removed) {
      MeshLog.w("Radio rejected the phone's stored bond, forgetting it to pair again")
    } else {
      MeshLog.e("Radio rejected the phone's stored bond. Forget the radio in Bluetooth settings, then retry")
      pairingFailed = true
    }
  }

  /**
   * refresh() is invoked by reflection. If it throws, the 500 ms wait is skipped and discovery
   * starts immediately.
   */
  private fun refreshAndDiscover(g: BluetoothGatt) {
    scope.launch {
      try {
        // Hidden API: clears the cached service table before discovery
        g.javaClass.getMethod("refresh").invoke(g)
        delay(500)
      } catch (e: Exception) {
        Log.w(TAG, "GATT refresh() unavailable, continuing", e)
      }
      g.discoverServices()
    }
  }

  /**
   * Waits 1 s before looking up the service. If any of the three characteristics is missing,
   * discovery repeats up to DISCOVERY_ATTEMPTS passes in total. With 3, the first and second
   * misses retry after 1500 ms and the third miss disconnects.
   */
  private fun setupCharacteristics(g: BluetoothGatt) {
    scope.launch {
      delay(1000)
      val service = g.getService(BleConstants.SERVICE_UUID)
      toRadio = service?.getCharacteristic(BleConstants.TO_RADIO_UUID)
      fromRadio = service?.getCharacteristic(BleConstants.FROM_RADIO_UUID)
      fromNum = service?.getCharacteristic(BleConstants.FROM_NUM_UUID)
      if (toRadio != null && fromRadio != null && fromNum != null) {
        // The check keeps this step from lowering a link that is already CONFIGURED back to
        // CONNECTED.
        if (_connectionState.value != ConnectionState.CONFIGURED) {
          _connectionState.value = ConnectionState.CONNECTED
        }
        callback.onConnect()
        // Setting the flag before the first read lets readFromRadio run even though the state is
        // not yet CONFIGURED.
        isDoingInitialRead = true
        readFromRadio()
        return@launch
      }
      discoveryAttempt++
      if (discoveryAttempt >= DISCOVERY_ATTEMPTS) {
        Log.e(TAG, "Galdevel service not found")
        disconnect()
        return@launch
      }
      Log.w(TAG, "Galdevel service not found, retrying discovery ($discoveryAttempt)")
      delay(DISCOVERY_RETRY_DELAY_MS)
      refreshAndDiscover(g)
    }
  }

  /**
   * Turns on local notification delivery for fromNum, then writes the CCCD so the radio sends
   * notifications. A missing descriptor, or a write that fails to start, still ends in CONFIGURED.
   * Reads then come only from kickRead(), the first write and chained reads.
   */
  private fun enableNotifications() {
    val c = fromNum ?: run {
      Log.e(TAG, "fromNum is null")
      return
    }
    val g = gatt ?: return
    if (!g.setCharacteristicNotification(c, true)) {
      Log.w(TAG, "setCharacteristicNotification failed")
    }
    val desc = c.getDescriptor(BleConstants.CCCD_UUID)
    if (desc == null) {
      Log.w(TAG, "No CCC descriptor on fromNum; proceeding without notifications")
      _connectionState.value = ConnectionState.CONFIGURED
      return
    }
    // opInFlight is set before the write so that no read or write starts until onDescriptorWrite
    // clears it.
    synchronized(gattLock) { opInFlight = true }
    val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      g.writeDescriptor(desc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS
    } else {
      writeDescriptorLegacy(g, desc)
    }
    if (!started) {
      Log.w(TAG, "writeDescriptor failed to start; proceeding without notifications")
      synchronized(gattLock) { opInFlight = false }
      _connectionState.value = ConnectionState.CONFIGURED
    }
  }

  /**
   * Reads fromRadio once. A missing characteristic or GATT handle returns silently, and a read
   * that fails to start clears opInFlight without a retry.
   */
  private fun readFromRadio() {
    synchronized(gattLock) {
      if (_connectionState.value != ConnectionState.CONFIGURED && !isDoingInitialRead) return
      // Only one GATT operation may run at a time; retry once the current one finishes
      if (opInFlight) {
        pendingRead = true
        return
      }
      val c = fromRadio ?: return
      val g = gatt ?: return
      opInFlight = true
      pendingRead = false
      if (!g.readCharacteristic(c)) {
        Log.w(TAG, "readCharacteristic failed to start")
        opInFlight = false
      }
    }
  }

  /**
   * Every completion frees the slot first. A non-empty fromRadio packet goes to the callback and
   * the next read starts at once, so the radio's queue is read until it is empty.
   */
  private fun handleRead(c: BluetoothGattCharacteristic, value: ByteArray?, status: Int) {
    synchronized(gattLock) { opInFlight = false }
    if (status == BluetoothGatt.GATT_SUCCESS && c.uuid == BleConstants.FROM_RADIO_UUID) {
      if (value != null && value.isNotEmpty()) {
        callback.handleFromRadio(value)
        readFromRadio()
        return
      }
      // An empty read ends the initial drain of the radio's queue
      if (isDoingInitialRead) {
        isDoingInitialRead = false
        enableNotifications()
        return
      }
    } else if (status != BluetoothGatt.GATT_SUCCESS) {
      Log.w(TAG, "Read failed status=$status")
      if (isDoingInitialRead) {
        isDoingInitialRead = false
        enableNotifications()
        return
      }
    }
    // Empty reads outside the drain, successful reads of other characteristics and failed reads
    // after the drain all arrive here and resume deferred work.
    pumpAfterOp()
  }

  /**
   * The notification's value is not used. A fromNum change only signals that fromRadio has data to
   * read.
   */
  private fun handleChanged(c: BluetoothGattCharacteristic, value: ByteArray?) {
    if (c.uuid == BleConstants.FROM_NUM_UUID) {
      readFromRadio()
    }
  }

  /**
   * A deferred read starts first. Because that read sets opInFlight, processWriteQueue then
   * returns and the queued write waits for the read to complete. With no read pending, the next
   * write starts.
   */
  private fun pumpAfterOp() {
    val wantRead = synchronized(gattLock) {
      if (pendingRead) {
        pendingRead = false
        true
      } else {
        false
      }
    }
    if (wantRead) readFromRadio()
    processWriteQueue()
  }

  /**
   * Writes at most one packet per call. Further packets go out through pumpAfterOp as each write
   * completes.
   */
  private fun processWriteQueue() {
    synchronized(gattLock) {
      if (opInFlight || writeQueue.isEmpty()) return
      val state = _connectionState.value
      // Writing is also allowed in CONNECTED, although sendToRadio queues packets only once
      // CONFIGURED.
      if (state != ConnectionState.CONFIGURED && state != ConnectionState.CONNECTED) return
      val data = writeQueue.peek() ?: return
      val c = toRadio ?: run {
        Log.w(TAG, "toRadio is null")
        return
      }
      val g = gatt ?: return
      opInFlight = true
      // On Android 13 and later, writeCharacteristic returns a status code; older releases use the
      // legacy helper, which returns a Boolean. Both are reduced to whether the write started.
      val started = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        g.writeCharacteristic(c, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS
      } else {
        writeCharacteristicLegacy(g, c, data)
      }
      if (started) {
        writeQueue.poll()
      } else {
        Log.w(TAG, "writeCharacteristic failed to start")
        opInFlight = false
      }
    }
  }

  /**
   * Closing releases the GATT client. Clearing the handle and the characteristics lets openGatt
   * create a new connection and keeps reads and writes from reaching objects of the closed one.
   */
  private fun cleanupGatt() {
    gatt?.close()
    gatt = null
    toRadio = null
    fromRadio = null
    fromNum = null
  }

  /**
   * The older API takes the payload through the characteristic's stored value, so that value must
   * be set before the write call.
   */
  @Suppress("DEPRECATION")
  private fun writeCharacteristicLegacy(
    g: BluetoothGatt, c: BluetoothGattCharacteristic, data: ByteArray
  ): Boolean {
    c.value = data
    return g.writeCharacteristic(c)
  }

  /**
   * Same pattern for the descriptor: the notification-enable value is stored on it before
   * writeDescriptor.
   */
  @Suppress("DEPRECATION")
  private fun writeDescriptorLegacy(g: BluetoothGatt, desc: BluetoothGattDescriptor): Boolean {
    desc.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
    return g.writeDescriptor(desc)
  }

  companion object {
    /**
     * Total discovery passes, counting the first, before setupCharacteristics gives up and
     * disconnects.
     */
    private const val DISCOVERY_ATTEMPTS = 3
    private const val DISCOVERY_RETRY_DELAY_MS = 1500L
    private const val TAG = "GaldevelConnection"

    // GATT disconnect statuses that indicate the radio rejected our authentication
    private val AUTH_FAILURE_STATUSES = setOf(5, 15, 137)
  }
}
