/*
 * Opens the SQLite file artemis.db through Android's driver, creating or upgrading it from
 * ArtemisDatabase.Schema.
 */
package com.artemis.shared.db

import android.content.Context

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class DriverFactory(private val context: Context) {
  fun createDriver(): SqlDriver {
    return AndroidSqliteDriver(ArtemisDatabase.Schema, context, "artemis.db")
  }
}
