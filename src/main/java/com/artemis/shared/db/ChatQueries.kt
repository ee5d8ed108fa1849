/*
 * Wraps SQL statements on the chat_message table behind typed Kotlin calls. Reads return lazy
 * Query objects that bind their parameters, run the SQL when executed and map each cursor row.
 * Writes run immediately and then notify listeners. Each read has a generic overload that takes a
 * column mapper and a convenience overload that builds a fixed row type. Every query subclass
 * listens on the "chat_message" key, which both writes emit, so observed queries re-run after any
 * append or delete.
 */
package com.artemis.shared.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.artemis.shared.db.chat.MaxSeqForAuthor
import com.artemis.shared.db.chat.VersionVector

class ChatQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor indices 0 to 6 follow the SELECT column order in AllMessagesQuery, and each !! asserts
   * that the column is non-null. Rows are sorted by timestamp, then author_id, then seq, so
   * messages with equal timestamps still come back in a fixed order.
   */
  public fun <T : Any> allMessages(mission_id: Long, mapper: (
    author_id: Long,
    seq: Long,
    sender: String,
    recipients: String,
    text: String,
    timestamp: Long,
    mission_id: Long,
  ) -> T): Query<T> = AllMessagesQuery(mission_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun allMessages(mission_id: Long): Query<Chat_message> = allMessages(mission_id) { author_id,
      seq, sender, recipients, text, timestamp, mission_id_ ->
    Chat_message(
      author_id,
      seq,
      sender,
      recipients,
      text,
      timestamp,
      mission_id_
    )
  }

  /**
   * The SELECT EXISTS subquery always yields exactly one row holding 0 or 1, which is read as a
   * Boolean. The message counts as present only when mission_id, author_id and seq all match.
   */
  public fun messageExists(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Boolean> = MessageExistsQuery(mission_id, author_id, seq) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Gives one row per author with messages in the mission, holding that author's highest seq. For
   * example, seqs 1, 2 and 5 from author 3 give (3, 5). maxSeq is read without !! because the
   * mapper declares it nullable.
   */
  public fun <T : Any> versionVector(mission_id: Long, mapper: (author_id: Long, maxSeq: Long?) -> T): Query<T> =
      VersionVectorQuery(mission_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)
    )
  }

  public fun versionVector(mission_id: Long): Query<VersionVector> = versionVector(mission_id) {
      author_id, maxSeq ->
    VersionVector(
      author_id,
      maxSeq
    )
  }

  /**
   * The MAX aggregate has no GROUP BY, so it always returns exactly one row. If the author has no
   * messages in the mission, maxSeq is null rather than the row being missing.
   */
  public fun <T : Any> maxSeqForAuthor(
    mission_id: Long,
    author_id: Long,
    mapper: (maxSeq: Long?) -> T,
  ): Query<T> = MaxSeqForAuthorQuery(mission_id, author_id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun maxSeqForAuthor(mission_id: Long, author_id: Long): Query<MaxSeqForAuthor> =
      maxSeqForAuthor(mission_id, author_id) { maxSeq ->
    MaxSeqForAuthor(
      maxSeq
    )
  }

  /**
   * The seq filter is strict and the results are ascending. Passing 4 when seqs 3, 5 and 6 are
   * stored returns 5 and then 6. Passing a maxSeq from versionVector or maxSeqForAuthor therefore
   * yields only rows newer than that value.
   */
  public fun <T : Any> messagesForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
    mapper: (
      author_id: Long,
      seq: Long,
      sender: String,
      recipients: String,
      text: String,
      timestamp: Long,
      mission_id: Long,
    ) -> T,
  ): Query<T> = MessagesForAuthorSinceQuery(mission_id, author_id, seq) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun messagesForAuthorSince(
    mission_id: Long,
    author_id: Long,
    seq: Long,
  ): Query<Chat_message> = messagesForAuthorSince(mission_id, author_id, seq) { author_id_, seq_,
      sender, recipients, text, timestamp, mission_id_ ->
    Chat_message(
      author_id_,
      seq_,
      sender,
      recipients,
      text,
      timestamp,
      mission_id_
    )
  }

  /**
   * INSERT OR IGNORE skips a row that breaks a table constraint instead of throwing, so the call
   * returns normally either way.
   */
  public fun appendMessage(
    author_id: Long,
    seq: Long,
    sender: String,
    recipients: String,
    text: String,
    timestamp: Long,
    mission_id: Long,
  ) {
    // The same integer identifies this statement to both driver.execute and notifyQueries. The 7
    // is the number of placeholders, and the binds fill them by zero-based position in column
    // order.
    driver.execute(-1261394450, """
        |INSERT OR IGNORE INTO chat_message(author_id, seq, sender, recipients, text, timestamp, mission_id)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindLong(0, author_id)
          bindLong(1, seq)
          bindString(2, sender)
          bindString(3, recipients)
          bindString(4, text)
          bindLong(5, timestamp)
          bindLong(6, mission_id)
        }
    // The notification is sent after the write and runs even when the insert was ignored.
    // Listeners added by the query classes below are then told to re-query.
    notifyQueries(-1261394450) { emit ->
      emit("chat_message")
    }
  }

  /**
   * There is no WHERE clause, so this clears the messages of every mission, not just one.
   */
  public fun deleteAllMessages() {
    driver.execute(-1977402045, """DELETE FROM chat_message""", 0)
    notifyQueries(-1977402045) { emit ->
      emit("chat_message")
    }
  }

  /**
   * Keeps the bound mission_id so that each execute re-runs the same SQL with it. Listener
   * registration uses the table name, which matches what the write methods emit.
   */
  private inner class AllMessagesQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chat_message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chat_message", listener = listener)
    }

    /**
     * This mapper turns the whole cursor into a QueryResult when the query runs. It is separate
     * from the per-row mapper passed to the constructor.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-679083858,
        """
        |SELECT chat_message.author_id, chat_message.seq, chat_message.sender, chat_message.recipients, chat_message.text, chat_message.timestamp, chat_message.mission_id FROM chat_message WHERE mission_id = ? ORDER BY timestamp, author_id, seq
        """.trimMargin(), mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Chat.sq:allMessages"
  }

  /**
   * Holds the three key values that MessageExistsQuery binds, in the order the placeholders
   * appear.
   */
  private inner class MessageExistsQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chat_message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chat_message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(409709988,
        """
        |SELECT EXISTS(SELECT 1 FROM chat_message WHERE mission_id = ? AND author_id = ? AND seq = ?)
        """.trimMargin(), mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Chat.sq:messageExists"
  }

  /**
   * GROUP BY author_id produces one row per author. With no ORDER BY, the order of those rows is
   * left to the database.
   */
  private inner class VersionVectorQuery<out T : Any>(
    public val mission_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chat_message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chat_message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1084549476,
        """
        |SELECT author_id, MAX(seq) AS maxSeq FROM chat_message WHERE mission_id = ? GROUP BY author_id
        """.trimMargin(), mapper, 1) {
      bindLong(0, mission_id)
    }

    override fun toString(): String = "Chat.sq:versionVector"
  }

  /**
   * MaxSeqForAuthorQuery binds mission_id first and author_id second, matching the placeholder
   * order in its WHERE clause.
   */
  private inner class MaxSeqForAuthorQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chat_message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chat_message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1252531130,
        """
        |SELECT MAX(seq) AS maxSeq FROM chat_message WHERE mission_id = ? AND author_id = ?
        """.trimMargin(), mapper, 2) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
    }

    override fun toString(): String = "Chat.sq:maxSeqForAuthor"
  }

  /**
   * The third bind is the exclusive lower bound on seq. ORDER BY seq returns the rows in the
   * author's sequence order.
   */
  private inner class MessagesForAuthorSinceQuery<out T : Any>(
    public val mission_id: Long,
    public val author_id: Long,
    public val seq: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chat_message", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chat_message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1083087633,
        """
        |SELECT chat_message.author_id, chat_message.seq, chat_message.sender, chat_message.recipients, chat_message.text, chat_message.timestamp, chat_message.mission_id FROM chat_message WHERE mission_id = ? AND author_id = ? AND seq > ? ORDER BY seq
        """.trimMargin(), mapper, 3) {
      bindLong(0, mission_id)
      bindLong(1, author_id)
      bindLong(2, seq)
    }

    override fun toString(): String = "Chat.sq:messagesForAuthorSince"
  }
}
