/*
 * Connects one SqlDriver to three query groups and defines the on-disk schema they use: map
 * markers, drawn areas, the operation log for each, and chat messages, with every row scoped by a
 * mission id. ArtemisDatabaseImpl passes the same driver to TransacterImpl and to each query
 * group. Schema.create builds the version-7 layout in one pass for an empty database.
 * Schema.migrate moves an existing database forward through numbered steps in ascending order and
 * runs any AfterVersion callbacks between those steps. The layout that create builds must match,
 * column for column, the layout the last migration step builds.
 */
package com.artemis.shared.db.shared

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.artemis.shared.db.Area
import com.artemis.shared.db.AreaQueries
import com.artemis.shared.db.Area_op_log
import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.ChatQueries
import com.artemis.shared.db.Marker
import com.artemis.shared.db.MarkerQueries
import com.artemis.shared.db.Op_log

/**
 * Each adapter goes only to the query group whose tables it is named after. The two area adapters
 * go to AreaQueries, the marker and op_log adapters go to MarkerQueries, and chat takes none.
 */
internal class ArtemisDatabaseImpl(
    driver: SqlDriver,
    areaAdapter: Area.Adapter,
    area_op_logAdapter: Area_op_log.Adapter,
    markerAdapter: Marker.Adapter,
    op_logAdapter: Op_log.Adapter,
) : TransacterImpl(driver), ArtemisDatabase {
    /**
     * Built once for each database instance. It receives the adapters for both area and
     * area_op_log.
     */
    override val areaQueries: AreaQueries = AreaQueries(driver, areaAdapter, area_op_logAdapter)

    /**
     * Chat has no adapter, so only the driver is passed.
     */
    override val chatQueries: ChatQueries = ChatQueries(driver)

    /**
     * Mirrors areaQueries: the marker adapter and the op_log adapter are passed in together.
     */
    override val markerQueries: MarkerQueries = MarkerQueries(driver, markerAdapter, op_logAdapter)

    /**
     * Used for both fresh installs and upgrades. create targets version directly, while migrate
     * reaches it one step at a time through migrateInternal.
     */
    public object Schema : SqlSchema<QueryResult.Value<Unit>> {
        // Must be one more than the highest step in migrateInternal, which is currently the 6-to-7
        // block. Raising it needs a new block there and matching changes in create.
        override val version: Long
            get() = 7

        // Runs the five CREATE TABLE statements first and then the five indexes, because an index
        // can only be created after its table exists. CREATE TABLE without IF NOT EXISTS fails on
        // a table that already exists, so this needs an empty database.
        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Holds one folded row per (mission_id, id). A delete sets deleted rather than
            // removing the row. timestampMillis, hlc_logical and author_id are the same winning-op
            // columns the marker table has.
            driver.execute(null, """
                |CREATE TABLE area (
                |    id              TEXT NOT NULL,
                |    title           TEXT NOT NULL,
                |    type            TEXT NOT NULL,
                |    symbolId        TEXT NOT NULL,
                |    shape           TEXT NOT NULL,
                |    points          TEXT NOT NULL,
                |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                |    layer           TEXT NOT NULL DEFAULT '',
                |    -- 0xAARRGGBB colour override; NULL takes the affiliation colour.
                |    color           INTEGER,
                |    reporter        TEXT NOT NULL,
                |    -- Optional marker binding; a bound area follows that marker's affiliation. '' = unbound.
                |    marker_id       TEXT NOT NULL DEFAULT '',
                |    timestampMillis INTEGER NOT NULL,
                |    deleted         INTEGER NOT NULL DEFAULT 0,
                |    hlc_logical     INTEGER NOT NULL DEFAULT 0,
                |    author_id       INTEGER NOT NULL DEFAULT 0,
                |    -- The mission this area belongs to; 0 is General. Keyed with the id rather than beside it: the
                |    -- fold has to be able to hold the same area id in two missions, or an upsert in one would
                |    -- silently replace the other's row.
                |    mission_id      INTEGER NOT NULL DEFAULT 0,
                |    PRIMARY KEY (mission_id, id)
                |)
                """.trimMargin(), 0)
            // One row per operation on an area, each carrying a full copy of the area's fields.
            // The key (mission_id, author_id, seq) makes a second insert of the same op a key
            // conflict rather than a second row.
            driver.execute(null, """
                |CREATE TABLE area_op_log (
                |    author_id       INTEGER NOT NULL,
                |    seq             INTEGER NOT NULL,
                |    area_id         TEXT NOT NULL,
                |    -- 0 = upsert (draw/edit), 1 = delete (tombstone).
                |    op_type         INTEGER NOT NULL,
                |    timestampMillis INTEGER NOT NULL,
                |    hlc_logical     INTEGER NOT NULL,
                |    title           TEXT NOT NULL,
                |    type            TEXT NOT NULL,
                |    symbolId        TEXT NOT NULL,
                |    shape           TEXT NOT NULL,
                |    points          TEXT NOT NULL,
                |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                |    layer           TEXT NOT NULL DEFAULT '',
                |    color           INTEGER,
                |    reporter        TEXT NOT NULL,
                |    marker_id       TEXT NOT NULL DEFAULT '',
                |    -- Part of the op's identity; seq is dense per (mission, author). See op_log in Marker.sq.
                |    mission_id      INTEGER NOT NULL DEFAULT 0,
                |    PRIMARY KEY (mission_id, author_id, seq)
                |)
                """.trimMargin(), 0)
            // Messages are keyed like ops, so one (mission, author, seq) names exactly one
            // message. recipients holds author ids as text, and the 3-to-4 step writes a single id
            // such as '42'.
            driver.execute(null, """
                |CREATE TABLE chat_message (
                |    author_id  INTEGER NOT NULL,
                |    seq        INTEGER NOT NULL,
                |    sender     TEXT NOT NULL,
                |    recipients TEXT NOT NULL DEFAULT '',
                |    text       TEXT NOT NULL,
                |    timestamp  INTEGER NOT NULL,
                |    -- The mission the message was sent in; 0 is General, the default. Part of the identity, like it
                |    -- is for a marker op: chat is scoped so a switch of mission swaps the threads with the map.
                |    mission_id INTEGER NOT NULL DEFAULT 0,
                |    PRIMARY KEY (mission_id, author_id, seq)
                |)
                """.trimMargin(), 0)
            // The 6-to-7 step in migrateInternal recreates this table with the same columns in the
            // same order. That gives upgraded and fresh databases one physical layout.
            driver.execute(null, """
                |CREATE TABLE marker (
                |    id              TEXT NOT NULL,
                |    latitude        REAL NOT NULL,
                |    longitude       REAL NOT NULL,
                |    title           TEXT NOT NULL,
                |    type            TEXT NOT NULL,
                |    symbolId        TEXT NOT NULL,
                |    reporter        TEXT NOT NULL,
                |    -- HLC physical component (epoch millis) of the winning op; also the marker's display time.
                |    -- Column order here matches the v1 schema + appended migration columns (see 1.sqm), so a
                |    -- migrated DB and a fresh install have identical physical layout for SELECT * mapping.
                |    timestampMillis INTEGER NOT NULL,
                |    -- 0 = live, 1 = tombstone. Plain INTEGER (mapped to Boolean in the repository).
                |    deleted         INTEGER NOT NULL DEFAULT 0,
                |    -- HLC logical counter of the winning op (breaks ties within the same millisecond).
                |    hlc_logical     INTEGER NOT NULL DEFAULT 0,
                |    -- Author (node id) of the winning op; final LWW tiebreak so convergence is deterministic.
                |    author_id       INTEGER NOT NULL DEFAULT 0,
                |    -- Display grouping shared with areas; '' is the default layer. Appended last, like every
                |    -- migrated column, so a migrated DB and a fresh install keep identical physical layout.
                |    layer           TEXT NOT NULL DEFAULT '',
                |    -- The mission this marker belongs to; 0 is General, the default. Every read the map makes is
                |    -- scoped by it, a device is in exactly one mission at a time and sees only that one.
                |    -- Keyed with the id rather than beside it: the fold
                |    -- has to be able to hold the same marker id in two missions, or an upsert in one would silently
                |    -- replace the other's row.
                |    mission_id      INTEGER NOT NULL DEFAULT 0,
                |    PRIMARY KEY (mission_id, id)
                |)
                """.trimMargin(), 0)
            // Each op row stores latitude, longitude and every display field. An upsert or delete
            // therefore carries a full marker snapshot, not a diff.
            driver.execute(null, """
                |CREATE TABLE op_log (
                |    author_id       INTEGER NOT NULL,
                |    seq             INTEGER NOT NULL,
                |    marker_id       TEXT NOT NULL,
                |    -- 0 = upsert (live marker/edit), 1 = delete (tombstone).
                |    op_type         INTEGER NOT NULL,
                |    timestampMillis INTEGER NOT NULL,
                |    hlc_logical     INTEGER NOT NULL,
                |    latitude        REAL NOT NULL,
                |    longitude       REAL NOT NULL,
                |    title           TEXT NOT NULL,
                |    type            TEXT NOT NULL,
                |    symbolId        TEXT NOT NULL,
                |    reporter        TEXT NOT NULL,
                |    layer           TEXT NOT NULL DEFAULT '',
                |    -- Part of the op's identity, not a payload field: ops are keyed (mission_id, author_id, seq) and
                |    -- seq is dense per (mission, author). A single device-wide counter split across two missions
                |    -- would leave gaps in each, and a version vector entry {author -> max seq} over a gapped range
                |    -- reads as "nothing missing", so anti-entropy would never repair it.
                |    mission_id      INTEGER NOT NULL DEFAULT 0,
                |    PRIMARY KEY (mission_id, author_id, seq)
                |)
                """.trimMargin(), 0)
            // Every index starts with mission_id, matching the mission-scoped keys. A query that
            // filters on one mission and then orders by time, or looks up one marker or area id,
            // can use the index prefix.
            driver.execute(null, "CREATE INDEX area_timestamp ON area(mission_id, timestampMillis)", 0)
            driver.execute(null, "CREATE INDEX area_op_log_area ON area_op_log(mission_id, area_id)", 0)
            driver.execute(null, "CREATE INDEX chat_message_time ON chat_message(mission_id, timestamp)", 0)
            driver.execute(null, "CREATE INDEX marker_timestamp ON marker(mission_id, timestampMillis)", 0)
            driver.execute(null, "CREATE INDEX op_log_marker ON op_log(mission_id, marker_id)", 0)
            // QueryResult.Unit completes synchronously, which matches the QueryResult.Value<Unit>
            // type of this schema.
            return QueryResult.Unit
        }

        // Each block is guarded by oldVersion <= k && newVersion > k and runs only when k lies in
        // [oldVersion, newVersion). For example, with old 3 and new 5, the k=3 and k=4 blocks run,
        // k=2 is skipped because 3 <= 2 is false, and k=5 is skipped because 5 > 5 is false.
        // Blocks run top to bottom, and later blocks depend on tables made by earlier ones: the
        // 4-to-5 block alters the op_log that the 1-to-2 block created.
        private fun migrateInternal(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
        ): QueryResult.Value<Unit> {
            // Moves to version 2. It adds the HLC columns to marker, creates op_log and seeds it
            // so that each existing marker has one op.
            if (oldVersion <= 1 && newVersion > 1) {
                // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given.
                // Existing markers get 0 here, and author_id gets 0 on the next line.
                driver.execute(null, "ALTER TABLE marker ADD COLUMN hlc_logical INTEGER NOT NULL DEFAULT 0", 0)
                driver.execute(null, "ALTER TABLE marker ADD COLUMN author_id INTEGER NOT NULL DEFAULT 0", 0)
                driver.execute(null, """
                    |CREATE TABLE op_log (
                    |    author_id       INTEGER NOT NULL,
                    |    seq             INTEGER NOT NULL,
                    |    marker_id       TEXT NOT NULL,
                    |    op_type         INTEGER NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    hlc_logical     INTEGER NOT NULL,
                    |    latitude        REAL NOT NULL,
                    |    longitude       REAL NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    reporter        TEXT NOT NULL,
                    |    PRIMARY KEY (author_id, seq)
                    |)
                    """.trimMargin(), 0)
                // This op_log is keyed on (author_id, seq) alone. The 6-to-7 step drops it and
                // rebuilds it with mission_id in the key.
                driver.execute(null, "CREATE INDEX op_log_marker ON op_log(marker_id)", 0)
                // Each marker becomes one op with author 0 and seq equal to its rowid, which is
                // unique per row, so the (author_id, seq) key cannot collide. Traced: a marker at
                // rowid 5 with deleted = 1 becomes op (0, 5) with op_type 1 and hlc_logical 0.
                driver.execute(null, """
                    |INSERT INTO op_log(author_id, seq, marker_id, op_type, timestampMillis, hlc_logical, latitude, longitude, title, type, symbolId, reporter)
                    |SELECT 0, rowid, id, CASE WHEN deleted = 1 THEN 1 ELSE 0 END, timestampMillis, 0, latitude, longitude, title, type, symbolId, reporter
                    |FROM marker
                    """.trimMargin(), 0)
            }
            // Creates chat with a single recipient column. The 3-to-4 step replaces it, so a
            // database at version 2 goes through both steps in one call when newVersion is above
            // 3.
            if (oldVersion <= 2 && newVersion > 2) {
                driver.execute(null, """
                    |CREATE TABLE chat_message (
                    |    author_id INTEGER NOT NULL,
                    |    seq       INTEGER NOT NULL,
                    |    sender    TEXT NOT NULL,
                    |    recipient TEXT NOT NULL DEFAULT '',
                    |    text      TEXT NOT NULL,
                    |    timestamp INTEGER NOT NULL,
                    |    PRIMARY KEY (author_id, seq)
                    |)
                    """.trimMargin(), 0)
                // Indexes by time only; the 3-to-4 step recreates this index after rebuilding the
                // table.
                driver.execute(null, "CREATE INDEX chat_message_time ON chat_message(timestamp)", 0)
            }
            if (oldVersion <= 3 && newVersion > 3) {
                // Rebuild so `recipient` (a callsign) becomes `recipients`. Each legacy callsign resolves to the
                // author id of the most recent message that sender sent; messages to an unknown callsign are dropped.
                driver.execute(null, """
                    |CREATE TABLE chat_message_v4 (
                    |    author_id  INTEGER NOT NULL,
                    |    seq        INTEGER NOT NULL,
                    |    sender     TEXT NOT NULL,
                    |    recipients TEXT NOT NULL DEFAULT '',
                    |    text       TEXT NOT NULL,
                    |    timestamp  INTEGER NOT NULL,
                    |    PRIMARY KEY (author_id, seq)
                    |)
                    """.trimMargin(), 0)

                // The EXISTS filter and the CASE subquery test the same condition, so for every
                // row kept the subquery finds a row with a NOT NULL author_id. That keeps
                // recipients from being NULL, which the NOT NULL column would reject. Traced: a
                // message to 'Bravo', whose latest message has author_id 42, gets recipients '42'.
                // A message with recipient '' keeps ''. Both aliases read the old table, so this
                // must run before the DROP.
                driver.execute(null, """
                    |INSERT INTO chat_message_v4(author_id, seq, sender, recipients, text, timestamp)
                    |SELECT
                    |    m.author_id,
                    |    m.seq,
                    |    m.sender,
                    |    CASE
                    |        WHEN m.recipient = '' THEN ''
                    |        ELSE CAST(
                    |            (SELECT d.author_id FROM chat_message d
                    |              WHERE d.sender = m.recipient
                    |              ORDER BY d.timestamp DESC LIMIT 1) AS TEXT)
                    |    END,
                    |    m.text,
                    |    m.timestamp
                    |FROM chat_message m
                    |WHERE m.recipient = ''
                    |   OR EXISTS (SELECT 1 FROM chat_message d WHERE d.sender = m.recipient)
                    """.trimMargin(), 0)
                // The old table must be dropped before the rename, because a rename onto an
                // existing name fails. Dropping it also removes its chat_message_time index, which
                // frees the name for the next line.
                driver.execute(null, "DROP TABLE chat_message", 0)
                driver.execute(null, "ALTER TABLE chat_message_v4 RENAME TO chat_message", 0)
                // Still without mission_id; the 6-to-7 step drops and rebuilds this index.
                driver.execute(null, "CREATE INDEX chat_message_time ON chat_message(timestamp)", 0)
            }
            if (oldVersion <= 4 && newVersion > 4) {
                // Add the display-layer grouping key (default '') to markers and their ops; the new area and
                // area_op_log tables carry it inline.
                driver.execute(null, "ALTER TABLE marker ADD COLUMN layer TEXT NOT NULL DEFAULT ''", 0)
                // Existing ops land in the default layer '', the same as their markers.
                driver.execute(null, "ALTER TABLE op_log ADD COLUMN layer TEXT NOT NULL DEFAULT ''", 0)

                // Areas first appear here, keyed by id alone. A database already at version 5 or
                // later skips this block. The 6-to-7 step replaces this table, and the rows in it,
                // with the mission-keyed version.
                driver.execute(null, """
                    |CREATE TABLE area (
                    |    id              TEXT NOT NULL PRIMARY KEY,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    shape           TEXT NOT NULL,
                    |    points          TEXT NOT NULL,
                    |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    color           INTEGER,
                    |    reporter        TEXT NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    deleted         INTEGER NOT NULL DEFAULT 0,
                    |    hlc_logical     INTEGER NOT NULL DEFAULT 0,
                    |    author_id       INTEGER NOT NULL DEFAULT 0
                    |)
                    """.trimMargin(), 0)
                // Indexes by time only; this index goes away with the table in the 6-to-7 step.
                driver.execute(null, "CREATE INDEX area_timestamp ON area(timestampMillis)", 0)
                driver.execute(null, """
                    |CREATE TABLE area_op_log (
                    |    author_id       INTEGER NOT NULL,
                    |    seq             INTEGER NOT NULL,
                    |    area_id         TEXT NOT NULL,
                    |    op_type         INTEGER NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    hlc_logical     INTEGER NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    shape           TEXT NOT NULL,
                    |    points          TEXT NOT NULL,
                    |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    color           INTEGER,
                    |    reporter        TEXT NOT NULL,
                    |    PRIMARY KEY (author_id, seq)
                    |)
                    """.trimMargin(), 0)
                // Indexes op lookup by area id alone; replaced in the 6-to-7 step.
                driver.execute(null, "CREATE INDEX area_op_log_area ON area_op_log(area_id)", 0)
            }
            if (oldVersion <= 5 && newVersion > 5) {
                // Add the optional marker binding to areas and their ops ('' = unbound), appended last.
                driver.execute(null, "ALTER TABLE area ADD COLUMN marker_id TEXT NOT NULL DEFAULT ''", 0)
                // Both tables get the same default, so existing areas and their existing ops agree
                // that they are unbound.
                driver.execute(null, "ALTER TABLE area_op_log ADD COLUMN marker_id TEXT NOT NULL DEFAULT ''", 0)
            }
            if (oldVersion <= 6 && newVersion > 6) {
                // Rebuild every synced table with mission_id in its key; the old rows are not carried over.
                driver.execute(null, "DROP TABLE marker", 0)
                // In SQLite, dropping a table also drops its indexes, so marker_timestamp can be
                // recreated under its old name on the next lines. The columns here are in the same
                // order as in create.
                driver.execute(null, """
                    |CREATE TABLE marker (
                    |    id              TEXT NOT NULL,
                    |    latitude        REAL NOT NULL,
                    |    longitude       REAL NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    reporter        TEXT NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    deleted         INTEGER NOT NULL DEFAULT 0,
                    |    hlc_logical     INTEGER NOT NULL DEFAULT 0,
                    |    author_id       INTEGER NOT NULL DEFAULT 0,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    mission_id      INTEGER NOT NULL DEFAULT 0,
                    |    PRIMARY KEY (mission_id, id)
                    |)
                    """.trimMargin(), 0)
                driver.execute(null, "CREATE INDEX marker_timestamp ON marker(mission_id, timestampMillis)", 0)

                // The log is left empty together with the emptied marker table, and the new key
                // includes mission_id.
                driver.execute(null, "DROP TABLE op_log", 0)
                driver.execute(null, """
                    |CREATE TABLE op_log (
                    |    author_id       INTEGER NOT NULL,
                    |    seq             INTEGER NOT NULL,
                    |    marker_id       TEXT NOT NULL,
                    |    op_type         INTEGER NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    hlc_logical     INTEGER NOT NULL,
                    |    latitude        REAL NOT NULL,
                    |    longitude       REAL NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    reporter        TEXT NOT NULL,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    mission_id      INTEGER NOT NULL DEFAULT 0,
                    |    PRIMARY KEY (mission_id, author_id, seq)
                    |)
                    """.trimMargin(), 0)
                driver.execute(null, "CREATE INDEX op_log_marker ON op_log(mission_id, marker_id)", 0)

                // Replaces the id-keyed area table, including the marker_id column that the 5-to-6
                // step appended. The new table is keyed on (mission_id, id) and places marker_id
                // before timestampMillis, as create does.
                driver.execute(null, "DROP TABLE area", 0)
                driver.execute(null, """
                    |CREATE TABLE area (
                    |    id              TEXT NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    shape           TEXT NOT NULL,
                    |    points          TEXT NOT NULL,
                    |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    color           INTEGER,
                    |    reporter        TEXT NOT NULL,
                    |    marker_id       TEXT NOT NULL DEFAULT '',
                    |    timestampMillis INTEGER NOT NULL,
                    |    deleted         INTEGER NOT NULL DEFAULT 0,
                    |    hlc_logical     INTEGER NOT NULL DEFAULT 0,
                    |    author_id       INTEGER NOT NULL DEFAULT 0,
                    |    mission_id      INTEGER NOT NULL DEFAULT 0,
                    |    PRIMARY KEY (mission_id, id)
                    |)
                    """.trimMargin(), 0)
                driver.execute(null, "CREATE INDEX area_timestamp ON area(mission_id, timestampMillis)", 0)

                // Rebuilt empty with the same column order as create and a key of (mission_id,
                // author_id, seq).
                driver.execute(null, "DROP TABLE area_op_log", 0)
                driver.execute(null, """
                    |CREATE TABLE area_op_log (
                    |    author_id       INTEGER NOT NULL,
                    |    seq             INTEGER NOT NULL,
                    |    area_id         TEXT NOT NULL,
                    |    op_type         INTEGER NOT NULL,
                    |    timestampMillis INTEGER NOT NULL,
                    |    hlc_logical     INTEGER NOT NULL,
                    |    title           TEXT NOT NULL,
                    |    type            TEXT NOT NULL,
                    |    symbolId        TEXT NOT NULL,
                    |    shape           TEXT NOT NULL,
                    |    points          TEXT NOT NULL,
                    |    radius_cm       INTEGER NOT NULL DEFAULT 0,
                    |    layer           TEXT NOT NULL DEFAULT '',
                    |    color           INTEGER,
                    |    reporter        TEXT NOT NULL,
                    |    marker_id       TEXT NOT NULL DEFAULT '',
                    |    mission_id      INTEGER NOT NULL DEFAULT 0,
                    |    PRIMARY KEY (mission_id, author_id, seq)
                    |)
                    """.trimMargin(), 0)
                driver.execute(null, "CREATE INDEX area_op_log_area ON area_op_log(mission_id, area_id)", 0)

                // Replaces the table from the 3-to-4 rebuild. Messages already stored do not carry
                // over.
                driver.execute(null, "DROP TABLE chat_message", 0)
                driver.execute(null, """
                    |CREATE TABLE chat_message (
                    |    author_id  INTEGER NOT NULL,
                    |    seq        INTEGER NOT NULL,
                    |    sender     TEXT NOT NULL,
                    |    recipients TEXT NOT NULL DEFAULT '',
                    |    text       TEXT NOT NULL,
                    |    timestamp  INTEGER NOT NULL,
                    |    mission_id INTEGER NOT NULL DEFAULT 0,
                    |    PRIMARY KEY (mission_id, author_id, seq)
                    |)
                    """.trimMargin(), 0)
                // Recreated with mission_id leading, matching the index that create makes.
                driver.execute(null, "CREATE INDEX chat_message_time ON chat_message(mission_id, timestamp)", 0)
            }
            // Reached whether or not any block ran. When oldVersion is at least newVersion, every
            // guard is false and nothing executes.
            return QueryResult.Unit
        }

        // Callbacks whose afterVersion lies in [oldVersion, newVersion) run between steps; the
        // others are ignored. Traced with old 2, new 7 and callbacks at 3 and 5: steps k=2 and k=3
        // run, then callback 3, then steps k=4 and k=5, then callback 5, then step k=6. When two
        // callbacks share an afterVersion, the second calls migrateInternal with equal bounds,
        // which runs no steps, and then its block.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            // The version the database has reached so far. Each call to migrateInternal starts
            // where the previous one stopped.
            var lastVersion = oldVersion
            callbacks
                    .filter { it.afterVersion in oldVersion until newVersion }
                    .sortedBy { it.afterVersion }
                    .forEach { callback ->
                        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
                        // Runs once the schema has reached callback.afterVersion + 1, and before
                        // any later step.
                        callback.block(driver)
                        // Moves the start of the next range past the steps just run, so no step
                        // runs twice.
                        lastVersion = callback.afterVersion + 1
                    }
            // Covers the steps after the last callback, or the whole range when no callback fell
            // inside it.
            if (lastVersion < newVersion) {
                migrateInternal(driver, lastVersion, newVersion)
            }
            // Returns the same synchronous unit result as create.
            return QueryResult.Unit
        }
    }
}
