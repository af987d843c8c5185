package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solvavan.riza.R

/**
 * The settings screen's "All filters" note: what the filter switch above it turns on; closes on dismiss.
 */
@Composable
fun FilterDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) } },
        title = { Text(stringResource(R.string.allFilters)) },
        text = { Text(stringResource(R.string.p_feature_1)) }
    )
}
