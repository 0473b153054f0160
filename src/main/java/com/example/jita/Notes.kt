package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances of the notes screens, each registered under its group key.
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$NotesKt` {
/**
 * Each key identifies this lambda's group in the composition, so it must stay unique within the
 * object and unchanged. A changed key makes the runtime treat the content as a different group and
 * drop state remembered under the old one. The false flag means no recompose scopes are recorded
 * for a later swap of the block.
 */
internal val lambda_1 = composableLambdaInstance(-1863784829, false, ComposableSingletonsNotes1) as (Composer, Int) -> Unit

/**
 * Properties are initialised once, when the object is first touched. Every caller therefore shares
 * one instance, and its identity stays stable across recompositions.
 */
internal val lambda_2 = composableLambdaInstance(1258132948, false, ComposableSingletonsNotes12) as (Composer, Int) -> Unit

internal val lambda_3 = composableLambdaInstance(-285053109, false, ComposableSingletonsNotes23) as (Composer, Int) -> Unit

internal val lambda_4 = composableLambdaInstance(1981228582, false, ComposableSingletonsNotes34) as (Composer, Int) -> Unit

/**
 * The cast picks the arity callers invoke: the receiver scope first, then the composer and the
 * changed-bits Int. The instance accepts any such cast, so a mismatch with its block fails only
 * when it is called.
 */
internal val lambda_5 = composableLambdaInstance(-1093349692, false, ComposableSingletonsNotes38) as (RowScope, Composer, Int) -> Unit

internal val lambda_6 = composableLambdaInstance(505799366, false, ComposableSingletonsNotes39) as (RowScope, Composer, Int) -> Unit

internal val lambda_7 = composableLambdaInstance(-1908080309, false, ComposableSingletonsNotes40) as (Composer, Int) -> Unit

internal val lambda_8 = composableLambdaInstance(-481160740, false, ComposableSingletonsNotes41) as (Composer, Int) -> Unit

internal val lambda_9 = composableLambdaInstance(-1225673437, false, ComposableSingletonsNotes42) as (RowScope, Composer, Int) -> Unit

internal val lambda_10 = composableLambdaInstance(373475621, false, ComposableSingletonsNotes2) as (RowScope, Composer, Int) -> Unit

internal val lambda_11 = composableLambdaInstance(-2040404054, false, ComposableSingletonsNotes3) as (Composer, Int) -> Unit

internal val lambda_12 = composableLambdaInstance(-613484485, false, ComposableSingletonsNotes4) as (Composer, Int) -> Unit

internal val lambda_13 = composableLambdaInstance(-1357997182, false, ComposableSingletonsNotes5) as (RowScope, Composer, Int) -> Unit

internal val lambda_14 = composableLambdaInstance(241151876, false, ComposableSingletonsNotes6) as (RowScope, Composer, Int) -> Unit

internal val lambda_15 = composableLambdaInstance(2122239497, false, ComposableSingletonsNotes7) as (Composer, Int) -> Unit

internal val lambda_16 = composableLambdaInstance(-1490320927, false, ComposableSingletonsNotes8) as (RowScope, Composer, Int) -> Unit

internal val lambda_17 = composableLambdaInstance(108828131, false, ComposableSingletonsNotes9) as (RowScope, Composer, Int) -> Unit

internal val lambda_18 = composableLambdaInstance(1989915752, false, ComposableSingletonsNotes10) as (Composer, Int) -> Unit

internal val lambda_19 = composableLambdaInstance(-1622644672, false, ComposableSingletonsNotes11) as (RowScope, Composer, Int) -> Unit

internal val lambda_20 = composableLambdaInstance(-23495614, false, ComposableSingletonsNotes13) as (RowScope, Composer, Int) -> Unit

internal val lambda_21 = composableLambdaInstance(1857592007, false, ComposableSingletonsNotes14) as (Composer, Int) -> Unit

internal val lambda_22 = composableLambdaInstance(-1010455720, false, ComposableSingletonsNotes15) as (Composer, Int) -> Unit

internal val lambda_23 = composableLambdaInstance(1319980111, false, ComposableSingletonsNotes16) as (Composer, Int) -> Unit

internal val lambda_24 = composableLambdaInstance(-1754968417, false, ComposableSingletonsNotes17) as (RowScope, Composer, Int) -> Unit

internal val lambda_25 = composableLambdaInstance(-155819359, false, ComposableSingletonsNotes18) as (RowScope, Composer, Int) -> Unit

internal val lambda_26 = composableLambdaInstance(-1887292162, false, ComposableSingletonsNotes19) as (RowScope, Composer, Int) -> Unit

internal val lambda_27 = composableLambdaInstance(1592944517, false, ComposableSingletonsNotes20) as (Composer, Int) -> Unit

internal val lambda_28 = composableLambdaInstance(-1275103210, false, ComposableSingletonsNotes21) as (Composer, Int) -> Unit

/**
 * This one takes a LazyItemScope receiver, so it fits only where lazy list item content is
 * expected.
 */
internal val lambda_29 = composableLambdaInstance(219572395, false, ComposableSingletonsNotes22) as (LazyItemScope, Composer, Int) -> Unit

internal val lambda_30 = composableLambdaInstance(-1393291082, false, ComposableSingletonsNotes24) as (Composer, Int) -> Unit

internal val lambda_31 = composableLambdaInstance(1663592557, false, ComposableSingletonsNotes25) as (Composer, Int) -> Unit

internal val lambda_32 = composableLambdaInstance(-1205946168, false, ComposableSingletonsNotes26) as (Composer, Int) -> Unit

internal val lambda_33 = composableLambdaInstance(1400771264, false, ComposableSingletonsNotes27) as (Composer, Int) -> Unit

internal val lambda_34 = composableLambdaInstance(80153373, false, ComposableSingletonsNotes28) as (Composer, Int) -> Unit

internal val lambda_35 = composableLambdaInstance(-926612759, false, ComposableSingletonsNotes29) as (Composer, Int) -> Unit

internal val lambda_36 = composableLambdaInstance(1269913606, false, ComposableSingletonsNotes30) as (Composer, Int) -> Unit

internal val lambda_37 = composableLambdaInstance(-1898216318, false, ComposableSingletonsNotes31) as (Composer, Int) -> Unit

internal val lambda_38 = composableLambdaInstance(591850239, false, ComposableSingletonsNotes32) as (Composer, Int) -> Unit

internal val lambda_39 = composableLambdaInstance(-507425853, false, ComposableSingletonsNotes33) as (Composer, Int) -> Unit

internal val lambda_40 = composableLambdaInstance(2091185602, false, ComposableSingletonsNotes35) as (RowScope, Composer, Int) -> Unit

internal val lambda_41 = composableLambdaInstance(343536071, false, ComposableSingletonsNotes36) as (Composer, Int) -> Unit

internal val lambda_42 = composableLambdaInstance(-1379893586, false, ComposableSingletonsNotes37) as (Composer, Int) -> Unit
}
