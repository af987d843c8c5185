package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Banner and state helper of the live photo detail screen:
// a white rounded permission-request banner with two text lines, and a read of a boolean state.

@Composable
fun RequestPermissionBanner(modifier: Modifier = Modifier) {
    // Padding expressions work out to start 20dp, top 16dp, end 25dp and bottom 16dp (90 + 46 - 88
    // - 32). Background comes before padding, so the white rounded shape also fills the padded
    // margin.
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(
                start = 40.dp - 20.dp,
                top = 62.dp - 46.dp,
                end = 45.dp - 20.dp,
                bottom = 90.dp + 46.dp - 88.dp - 32.dp
            )
    ) {
        Text(
            text = stringResource(R.string.requestPermissionBannerTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
        // Gap between title and message is 88 - 62 - 18 = 8dp.
        Spacer(modifier = Modifier.height(88.dp - 62.dp - 18.dp))
        Text(
            text = stringResource(R.string.requestPermissionBannerMessage),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF999999),
            fontSize = 11.sp
        )
    }
}

/**
 * Returns the current value at the moment of the call.
 */
fun isStateTrue(state: MutableState<Boolean>): Boolean {
    return state.value
}
