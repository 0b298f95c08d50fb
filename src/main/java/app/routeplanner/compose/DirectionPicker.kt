/*
 * Draws a 3×3 compass grid of eight direction cells around a round centre control, with a rotating
 * needle on top. The picker keeps no selection of its own. Each cell and the centre circle report
 * a Direction through onSelectedChange, and the picker only shows a new choice once the caller
 * passes it back as selected. That selection then drives two animations: the cell colours in
 * DirectionCell and the needle angle from toDegrees, while asLabel supplies the cell text.
 */
package app.routeplanner.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import com.ixrivik.ui.routeplanner.RoundTripSettings.Direction
import ui.theme.getDivider
import kotlin.random.Random

/**
 * One square, tappable grid cell whose colours animate between the selected and unselected looks.
 * A tap only reports this cell's direction and does not change the highlight itself.
 */
@Composable
private fun DirectionCell(
    direction: Direction,
    size: Dp,
    selected: Direction?,
    onSelectedChange: (Direction) -> Unit
) {
    // A null selection, or one such as Random that no cell carries, leaves every cell
    // unhighlighted.
    val isSelected = selected == direction
    // Background and text colour animate as separate values, each with the default animation spec,
    // so a change of selection fades both rather than switching them at once.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.getDivider()
    )
    val contentColor by animateColorAsState(
        targetValue = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    )
    // Clipping comes before background and clickable, so both the fill and the touch feedback stay
    // inside the square of the given size.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RectangleShape)
            .background(backgroundColor)
            .clickable { onSelectedChange(direction) }
            .wrapContentSize(Alignment.Center)
    ) {
        Text(
            text = direction.asLabel(),
            color = contentColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Stateless compass picker; the needle and the highlighted cell follow only the selected argument.
 */
@Composable
fun DirectionPicker(
    modifier: Modifier = Modifier,
    selected: Direction,
    onSelectedChange: (Direction) -> Unit
) {
    val cellSize = 74.dp
    val gap = 8.dp
    // 74dp, the same as the middle slot, so the circle stays clear of the neighbouring cells even
    // though it is drawn after the grid.
    val centerSize = cellSize
    // Three cells plus two gaps, 74 * 3 + 8 * 2 = 238dp, so the grid exactly fills the outer box.
    val pickerSize = cellSize * 3 + gap * 2

    // Recomputed on each recomposition. For Random this draws a fresh angle every time, which can
    // give the spring a new target.
    val targetDegrees = selected.toDegrees()
    // A damping ratio of 0.18 is far below critical, so the needle overshoots and swings around
    // the new angle before settling. The animation stops once it is within 0.01 degrees of the
    // target.
    val needleRotation = animateFloatAsState(
        targetValue = targetDegrees,
        animationSpec = spring(
            dampingRatio = 0.18f,
            stiffness = 200f,
            visibilityThreshold = 0.01f
        ),
        label = "needle-rotation"
    )

    // Children of this Box draw in order, so the grid comes first, the centre circle covers the
    // empty middle slot, and the needle is drawn on top of both.
    Box(
        modifier = modifier
            .size(pickerSize)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(0.dp),
            verticalArrangement = Arrangement.spacedBy(gap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.CenterVertically) {
                DirectionCell(Direction.NorthWest, cellSize, selected, onSelectedChange)
                DirectionCell(Direction.North, cellSize, selected, onSelectedChange)
                DirectionCell(Direction.NorthEast, cellSize, selected, onSelectedChange)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.CenterVertically) {
                DirectionCell(Direction.West, cellSize, selected, onSelectedChange)
                // Empty middle slot that keeps East aligned with the right-hand column and leaves
                // room for the centre circle.
                Spacer(modifier = Modifier.size(cellSize))
                DirectionCell(Direction.East, cellSize, selected, onSelectedChange)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.CenterVertically) {
                DirectionCell(Direction.SouthWest, cellSize, selected, onSelectedChange)
                DirectionCell(Direction.South, cellSize, selected, onSelectedChange)
                DirectionCell(Direction.SouthEast, cellSize, selected, onSelectedChange)
            }
        }

        // Center button: selects a random direction
        Box(
            modifier = Modifier
                .size(centerSize)
                .align(Alignment.Center)
                .background(
                    color = MaterialTheme.colorScheme.onPrimary,
                    shape = CircleShape
                )
                .clickable { onSelectedChange(Direction.Random) }
        )

        // Needle overlay
        Image(
            painter = painterResource(R.drawable.ic_direction_needle),
            contentDescription = "needle",
            modifier = Modifier
                .size(72.dp)
                .align(Alignment.Center)
                .graphicsLayer { rotationZ = needleRotation.value }
        )
    }
}

/**
 * Compass bearing measured clockwise from North in 45 degree steps, so SouthWest is 5 × 45 = 225.
 * This matches rotationZ, where positive values turn clockwise.
 */
fun Direction.toDegrees(): Float = when (this) {
    Direction.North -> 0f
    Direction.NorthEast -> 45f
    Direction.East -> 90f
    Direction.SouthEast -> 135f
    Direction.South -> 180f
    Direction.SouthWest -> 225f
    Direction.West -> 270f
    Direction.NorthWest -> 315f
    // An integer from 0 up to but not including 315, so the result is always a whole number of
    // degrees.
    Direction.Random -> Random.nextInt(0, 315).toFloat()
}

/**
 * Short text shown inside each grid cell. Random also has a label, although no cell in this picker
 * displays it.
 */
fun Direction.asLabel(): String = when (this) {
    Direction.North -> "N"
    Direction.NorthEast -> "NE"
    Direction.East -> "E"
    Direction.SouthEast -> "SE"
    Direction.South -> "S"
    Direction.SouthWest -> "SW"
    Direction.West -> "W"
    Direction.NorthWest -> "NW"
    Direction.Random -> "R"
}
