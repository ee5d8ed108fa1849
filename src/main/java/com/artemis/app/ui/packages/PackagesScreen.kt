package com.artemis.app.ui.packages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.artemis.app.packages.PackageState
import com.artemis.app.ui.theme.Artemis
import com.artemis.app.ui.theme.ArtemisButton
import com.artemis.app.ui.theme.ArtemisIcons
import com.artemis.app.ui.theme.ButtonTone
import com.artemis.app.ui.theme.EmptyState
import com.artemis.app.ui.theme.Hint
import com.artemis.app.ui.theme.ListRow
import com.artemis.app.ui.theme.PanelHeaderBar
import com.artemis.app.ui.theme.Tag
import com.artemis.app.ui.theme.TagTone

/** The data packages of the active mission: one row each, with Retry and Remove. */
@Composable
fun PackagesScreen(
    modifier: Modifier = Modifier,
    vm: PackagesViewModel = viewModel(),
) {
    val packages by vm.packages.collectAsStateWithLifecycle()
    Column(modifier.fillMaxSize()) {
        PanelHeaderBar(title = "Packages", subtitle = "${packages.size} packages")
        if (packages.isEmpty()) {
            EmptyState("No data packages for this mission yet.")
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                items(packages, key = { it.sha256 }) { p ->
                    PackageRow(p, onRetry = { vm.retry(p.sha256) }, onRemove = { vm.remove(p.sha256) })
                }
            }
        }
    }
}

@Composable
private fun PackageRow(p: PackageState, onRetry: () -> Unit, onRemove: () -> Unit) {
    ListRow(withBottomDivider = true) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(p.name, style = MaterialTheme.typography.titleSmall, color = Artemis.text)
                when {
                    p.installed != null -> Tag("Installed", TagTone.READY)
                    p.error != null -> Tag("Failed", TagTone.FAILED)
                    p.installing -> Tag("Installing", TagTone.PENDING)
                    p.progress != null -> Tag("${(p.progress * 100).toInt()}%", TagTone.PENDING)
                    else -> Tag("Offered", TagTone.NEUTRAL)
                }
            }
            Hint("${p.author.ifBlank { "Unknown author" }} · ${formatSize(p.sizeBytes)}")
            p.progress?.let { LinearProgressIndicator(progress = { it }, modifier = Modifier.fillMaxWidth(), color = Artemis.accent) }
            p.error?.let { Hint(it, color = Artemis.danger) }
        }
        // A failed download can be retried while the server still offers it.
        if (p.error != null && p.installed == null) {
            ArtemisButton("Retry", onClick = onRetry, tone = ButtonTone.GHOST)
        }
        if (p.installed != null || p.error != null) {
            ArtemisButton("Remove", onClick = onRemove, icon = ArtemisIcons.trash, tone = ButtonTone.DANGER)
        }
    }
}

/** e.g. 1_536 -> "1.5 KB". */
private fun formatSize(bytes: Long): String = when {
    bytes >= 1_048_576 -> "%.1f MB".format(java.util.Locale.US, bytes / 1_048_576.0)
    bytes >= 1_024 -> "%.1f KB".format(java.util.Locale.US, bytes / 1_024.0)
    else -> "$bytes B"
}
