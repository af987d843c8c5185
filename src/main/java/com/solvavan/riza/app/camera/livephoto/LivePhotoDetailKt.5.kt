package com.solvavan.riza.app.camera.livephoto

import com.solvavan.riza.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.ComposeUtils

@Composable
fun SavePanel(
    onLeadingClick: (() -> Unit)?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Held with remember, so the open tips dialog survives recomposition but not recreation of the
    // host.
    var showTips by remember { mutableStateOf(false) }

    ConstraintLayout(modifier = modifier) {
        val (
            title,
            tipsButton,
            leadingIcon,
            leadingLabel,
            primaryIcon,
            primaryLabel,
            secondaryIcon,
            secondaryLabel
        ) = createRefs()

        Text(
            text = stringResource(R.string.savePanelTitle),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            color = Color(0xFF333333),
            fontSize = 15.sp
        )

        // The leading option and the tips button never show together: a non-null onLeadingClick
        // shows the leading option, and null shows the tips button.
        if (onLeadingClick != null) {
            // The leading option joins the chain only when it is offered
            createHorizontalChain(leadingIcon, primaryIcon, secondaryIcon)
            val leadingText = stringResource(R.string.leadingOptionLabel)
            Image(
                painter = ComposeUtils.drawablePainter(R.drawable.leadingOptionIcon),
                contentDescription = leadingText,
                modifier = Modifier
                    .constrainAs(leadingIcon) {
                        // Leading and secondary icons align to the primary icon's top, so only the
                        // primary icon follows the title and the row moves as one.
                        top.linkTo(primaryIcon.top)
                    }
                    .clickable(onClick = onLeadingClick)
            )
            Text(
                text = leadingText,
                modifier = Modifier
                    .constrainAs(leadingLabel) {
                        top.linkTo(leadingIcon.bottom)
                        centerHorizontallyTo(leadingIcon)
                    }
                    .padding(14.dp)
                    .clickable(onClick = onLeadingClick),
                color = Color(0xFF333333),
                fontSize = 13.sp
            )
        } else {
            // With no leading option the chain spreads just two icons, so they sit farther apart
            // than with three.
            createHorizontalChain(primaryIcon, secondaryIcon)
            val tipsPainter = ComposeUtils.drawablePainter(R.drawable.saveTipsIcon)
            val tipsText = stringResource(R.string.saveTipsLabel)
            Image(
                painter = tipsPainter,
                contentDescription = tipsText,
                modifier = Modifier
                    .constrainAs(tipsButton) {
                        centerVerticallyTo(title)
                        end.linkTo(parent.end)
                    }
                    .clickable { showTips = true }
                    .padding(horizontal = 24.dp, vertical = 19.dp)
            )
        }

        val primaryText = stringResource(R.string.primaryOptionLabel)
        Image(
            painter = ComposeUtils.drawablePainter(R.drawable.primaryOptionIcon),
            contentDescription = primaryText,
            modifier = Modifier
                .constrainAs(primaryIcon) {
                    top.linkTo(title.bottom)
                }
                .clickable(onClick = onPrimaryClick)
        )
        Text(
            text = primaryText,
            modifier = Modifier
                .constrainAs(primaryLabel) {
                    top.linkTo(primaryIcon.bottom)
                    centerHorizontallyTo(primaryIcon)
                }
                .padding(14.dp)
                .clickable(onClick = onPrimaryClick),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )

        val secondaryText = stringResource(R.string.secondaryOptionLabel)
        Image(
            painter = ComposeUtils.drawablePainter(R.drawable.secondaryOptionIcon),
            contentDescription = secondaryText,
            modifier = Modifier
                .constrainAs(secondaryIcon) {
                    top.linkTo(primaryIcon.top)
                }
                .clickable(onClick = onSecondaryClick)
        )
        Text(
            text = secondaryText,
            modifier = Modifier
                .constrainAs(secondaryLabel) {
                    top.linkTo(secondaryIcon.bottom)
                    centerHorizontallyTo(secondaryIcon)
                }
                .padding(14.dp)
                .clickable(onClick = onSecondaryClick),
            color = Color(0xFF333333),
            fontSize = 13.sp
        )
    }

    // The dialog sits outside the ConstraintLayout and is shown or hidden by showTips alone.
    if (showTips) {
        SaveTips(onDismiss = { showTips = false })
    }
}

@Composable
fun SaveTips(onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(false, false, false)
    ) {
        SaveTipsContent(onDismiss)
    }
}
