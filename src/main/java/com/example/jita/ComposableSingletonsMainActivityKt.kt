@file:Suppress(
    "ktlint:standard:property-naming",
    "UNCHECKED_CAST",
)

package com.example.jita

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, capture-free composable lambdas of MainActivity, created once and reused.
object `ComposableSingletons$MainActivityKt` {
    /**
     * Each property is set once, in declaration order, the first time the object is touched. All
     * 123 instances are built together on that first access and then shared by every call site.
     * composableLambdaInstance takes a group key, a tracked flag and the block. Its result is cast
     * to a plain function type so it can be passed where composable content is expected.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(682650885, false, `ComposableSingletons$MainActivityKt$1`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The block's class suffix does not follow the property index: lambda_2 wraps $36, lambda_10
     * wraps $2 and lambda_12 wraps $24. Find a lambda's body by the class named on its line, never
     * by its position in this list.
     */
    internal val lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(589642404, false, `ComposableSingletons$MainActivityKt$36`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The first argument is the key for this lambda's group in the slot table. It means nothing
     * beyond that, and a negative key, like the one for lambda_5, is as valid as a positive one.
     * Keep each key as it is, because the runtime tells groups apart by key.
     */
    internal val lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(45277747, false, `ComposableSingletons$MainActivityKt$47`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The first entry with a RowScope receiver. Its content may use Row-only modifiers such as
     * weight, so it fits only a slot whose content type has a RowScope receiver. Passing it to a
     * slot with another receiver will not compile against this declared type.
     */
    internal val lambda_4: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(2120396336, false, `ComposableSingletons$MainActivityKt$58`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    /**
     * The cast checks only that the object is a function of the right arity. The receiver and
     * parameter types are erased, which is why the file suppresses UNCHECKED_CAST. A wrong type
     * written here is not caught by the cast and surfaces only when the lambda is invoked.
     */
    internal val lambda_5: (Composer, Int) -> Unit =
        composableLambdaInstance(-831235620, false, `ComposableSingletons$MainActivityKt$69`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The tracked flag is false, so the instance does not record which scopes invoke it. Nothing
     * is lost, because every block here is a fixed singleton that is never swapped out, so no
     * caller ever needs to be recomposed on its account.
     */
    internal val lambda_6: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-429853169, false, `ComposableSingletons$MainActivityKt$80`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_7: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(237528721, false, `ComposableSingletons$MainActivityKt$91`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    /**
     * The Composer and the trailing Int in every type here are the composer and changed-flags
     * arguments of the Compose calling convention, not app data. Keep them last and in this order,
     * after any receiver or parameter.
     */
    internal val lambda_8: (Composer, Int) -> Unit =
        composableLambdaInstance(-2142663594, false, `ComposableSingletons$MainActivityKt$102`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * Each block is a singleton INSTANCE, so it cannot hold values from the place it is used.
     * Anything it shows must come from the block itself or from what the composition provides
     * while it runs.
     */
    internal val lambda_9: (Composer, Int) -> Unit =
        composableLambdaInstance(1209845425, false, `ComposableSingletons$MainActivityKt$113`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_10: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-851712840, false, `ComposableSingletons$MainActivityKt$2`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_11: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(552156346, false, `ComposableSingletons$MainActivityKt$13`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_12: (Composer, Int) -> Unit =
        composableLambdaInstance(-1890056897, false, `ComposableSingletons$MainActivityKt$24`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_13: (Composer, Int) -> Unit =
        composableLambdaInstance(-1354361638, false, `ComposableSingletons$MainActivityKt$29`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_14: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-707303145, false, `ComposableSingletons$MainActivityKt$30`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_15: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(696566041, false, `ComposableSingletons$MainActivityKt$31`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_16: (Composer, Int) -> Unit =
        composableLambdaInstance(-1745647202, false, `ComposableSingletons$MainActivityKt$32`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_17: (Composer, Int) -> Unit =
        composableLambdaInstance(1146621702, false, `ComposableSingletons$MainActivityKt$33`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_18: (Composer, Int) -> Unit =
        composableLambdaInstance(-1277498513, false, `ComposableSingletons$MainActivityKt$34`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_19: (Composer, Int) -> Unit =
        composableLambdaInstance(-1437561005, false, `ComposableSingletons$MainActivityKt$35`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_20: (Composer, Int) -> Unit =
        composableLambdaInstance(1439715680, false, `ComposableSingletons$MainActivityKt$37`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_21: (Composer, Int) -> Unit =
        composableLambdaInstance(552457734, false, `ComposableSingletons$MainActivityKt$38`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_22: (Composer, Int) -> Unit =
        composableLambdaInstance(-421550658, false, `ComposableSingletons$MainActivityKt$39`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_23: (Composer, Int) -> Unit =
        composableLambdaInstance(-1445632291, false, `ComposableSingletons$MainActivityKt$40`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_24: (Composer, Int) -> Unit =
        composableLambdaInstance(267598316, false, `ComposableSingletons$MainActivityKt$41`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_25: (Composer, Int) -> Unit =
        composableLambdaInstance(1233637433, false, `ComposableSingletons$MainActivityKt$42`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_26: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1761934710, false, `ComposableSingletons$MainActivityKt$43`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_27: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-312298444, false, `ComposableSingletons$MainActivityKt$44`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_28: (Composer, Int) -> Unit =
        composableLambdaInstance(1418707087, false, `ComposableSingletons$MainActivityKt$45`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_29: (Composer, Int) -> Unit =
        composableLambdaInstance(-1151902882, false, `ComposableSingletons$MainActivityKt$46`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_30: (Composer, Int) -> Unit =
        composableLambdaInstance(-1647162873, false, `ComposableSingletons$MainActivityKt$48`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_31: (Composer, Int) -> Unit =
        composableLambdaInstance(-748194473, false, `ComposableSingletons$MainActivityKt$49`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_32: (Composer, Int) -> Unit =
        composableLambdaInstance(1549512856, false, `ComposableSingletons$MainActivityKt$50`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_33: (Composer, Int) -> Unit =
        composableLambdaInstance(859495933, false, `ComposableSingletons$MainActivityKt$51`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_34: (Composer, Int) -> Unit =
        composableLambdaInstance(865858840, false, `ComposableSingletons$MainActivityKt$52`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_35: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1806923500, false, `ComposableSingletons$MainActivityKt$53`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_36: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-319849195, false, `ComposableSingletons$MainActivityKt$54`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_37: (Composer, Int) -> Unit =
        composableLambdaInstance(1651527822, false, `ComposableSingletons$MainActivityKt$55`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_38: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1366738955, false, `ComposableSingletons$MainActivityKt$56`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_39: (Composer, Int) -> Unit =
        composableLambdaInstance(-1885975753, false, `ComposableSingletons$MainActivityKt$57`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_40: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-690169996, false, `ComposableSingletons$MainActivityKt$59`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_41: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1643518829, false, `ComposableSingletons$MainActivityKt$60`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_42: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1170283179, false, `ComposableSingletons$MainActivityKt$61`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_43: (Composer, Int) -> Unit =
        composableLambdaInstance(-1780712378, false, `ComposableSingletons$MainActivityKt$62`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_44: (Composer, Int) -> Unit =
        composableLambdaInstance(1764269909, false, `ComposableSingletons$MainActivityKt$63`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_45: (Composer, Int) -> Unit =
        composableLambdaInstance(-1734178882, false, `ComposableSingletons$MainActivityKt$64`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_46: (Composer, Int) -> Unit =
        composableLambdaInstance(-1113972978, false, `ComposableSingletons$MainActivityKt$65`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_47: (Composer, Int) -> Unit =
        composableLambdaInstance(-630419953, false, `ComposableSingletons$MainActivityKt$66`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_48: (Composer, Int) -> Unit =
        composableLambdaInstance(1983247924, false, `ComposableSingletons$MainActivityKt$67`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_49: (Composer, Int) -> Unit =
        composableLambdaInstance(-491933041, false, `ComposableSingletons$MainActivityKt$68`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_50: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1928073059, false, `ComposableSingletons$MainActivityKt$70`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_51: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1791021236, false, `ComposableSingletons$MainActivityKt$71`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_52: (Composer, Int) -> Unit =
        composableLambdaInstance(-1378285435, false, `ComposableSingletons$MainActivityKt$72`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_53: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-182479678, false, `ComposableSingletons$MainActivityKt$73`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_54: (Composer, Int) -> Unit =
        composableLambdaInstance(694877422, false, `ComposableSingletons$MainActivityKt$74`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_55: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1187025429, false, `ComposableSingletons$MainActivityKt$75`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_56: (Composer, Int) -> Unit =
        composableLambdaInstance(361656669, false, `ComposableSingletons$MainActivityKt$76`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_57: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1949513874, false, `ComposableSingletons$MainActivityKt$77`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_58: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1872217772, false, `ComposableSingletons$MainActivityKt$78`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_59: (Composer, Int) -> Unit =
        composableLambdaInstance(-1078777785, false, `ComposableSingletons$MainActivityKt$79`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_60: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-545644688, false, `ComposableSingletons$MainActivityKt$81`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_61: (Composer, Int) -> Unit =
        composableLambdaInstance(325091401, false, `ComposableSingletons$MainActivityKt$82`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_62: (Composer, Int) -> Unit =
        composableLambdaInstance(88473576, false, `ComposableSingletons$MainActivityKt$83`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_63: (Composer, Int) -> Unit =
        composableLambdaInstance(1779111440, false, `ComposableSingletons$MainActivityKt$84`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_64: (Composer, Int) -> Unit =
        composableLambdaInstance(-1813785425, false, `ComposableSingletons$MainActivityKt$85`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_65: (Composer, Int) -> Unit =
        composableLambdaInstance(219446590, false, `ComposableSingletons$MainActivityKt$86`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The only entry with a LazyItemScope receiver. It runs as the content of a lazy list item and
     * may use item-level modifiers such as fillParentMaxWidth. It receives no item or index, so
     * every item that uses it gets the same block and cannot tell which position it fills.
     */
    internal val lambda_66: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(1847856465, false, `ComposableSingletons$MainActivityKt$87`.INSTANCE) as (LazyItemScope, Composer, Int) -> Unit
    internal val lambda_67: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-821482813, false, `ComposableSingletons$MainActivityKt$88`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_68: (Composer, Int) -> Unit =
        composableLambdaInstance(1931203658, false, `ComposableSingletons$MainActivityKt$89`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * RowScope and plain (Composer, Int) entries are interleaved throughout. Check the declared
     * type before reusing an entry in a new slot, since the two shapes are not interchangeable.
     */
    internal val lambda_69: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-2096637602, false, `ComposableSingletons$MainActivityKt$90`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_70: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1149599716, false, `ComposableSingletons$MainActivityKt$92`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_71: (Composer, Int) -> Unit =
        composableLambdaInstance(481813623, false, `ComposableSingletons$MainActivityKt$93`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_72: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(508060374, false, `ComposableSingletons$MainActivityKt$94`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_73: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1687168492, false, `ComposableSingletons$MainActivityKt$95`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_74: (Composer, Int) -> Unit =
        composableLambdaInstance(-1486854225, false, `ComposableSingletons$MainActivityKt$96`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_75: (Composer, Int) -> Unit =
        composableLambdaInstance(-1958443330, false, `ComposableSingletons$MainActivityKt$97`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_76: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-59737331, false, `ComposableSingletons$MainActivityKt$98`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_77: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-845735221, false, `ComposableSingletons$MainActivityKt$99`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_78: (Composer, Int) -> Unit =
        composableLambdaInstance(-1617252954, false, `ComposableSingletons$MainActivityKt$100`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_79: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-332173618, false, `ComposableSingletons$MainActivityKt$101`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_80: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1118171508, false, `ComposableSingletons$MainActivityKt$103`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_81: (Composer, Int) -> Unit =
        composableLambdaInstance(-1889689241, false, `ComposableSingletons$MainActivityKt$104`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_82: (Composer, Int) -> Unit =
        composableLambdaInstance(179714230, false, `ComposableSingletons$MainActivityKt$105`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_83: (Composer, Int) -> Unit =
        composableLambdaInstance(474075370, false, `ComposableSingletons$MainActivityKt$106`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_84: (Composer, Int) -> Unit =
        composableLambdaInstance(-1910771998, false, `ComposableSingletons$MainActivityKt$107`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_85: (Composer, Int) -> Unit =
        composableLambdaInstance(705470655, false, `ComposableSingletons$MainActivityKt$108`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_86: (Composer, Int) -> Unit =
        composableLambdaInstance(59314827, false, `ComposableSingletons$MainActivityKt$109`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_87: (Composer, Int) -> Unit =
        composableLambdaInstance(1712636200, false, `ComposableSingletons$MainActivityKt$110`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_88: (Composer, Int) -> Unit =
        composableLambdaInstance(-1959414770, false, `ComposableSingletons$MainActivityKt$111`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_89: (Composer, Int) -> Unit =
        composableLambdaInstance(-1558031049, false, `ComposableSingletons$MainActivityKt$112`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_90: (Composer, Int) -> Unit =
        composableLambdaInstance(-1096922525, false, `ComposableSingletons$MainActivityKt$114`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_91: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(722491077, false, `ComposableSingletons$MainActivityKt$115`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_92: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1643543993, false, `ComposableSingletons$MainActivityKt$116`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_93: (Composer, Int) -> Unit =
        composableLambdaInstance(-595084404, false, `ComposableSingletons$MainActivityKt$117`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_94: (Composer, Int) -> Unit =
        composableLambdaInstance(-1251883580, false, `ComposableSingletons$MainActivityKt$118`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_95: (Composer, Int) -> Unit =
        composableLambdaInstance(1625128955, false, `ComposableSingletons$MainActivityKt$119`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_96: (Composer, Int) -> Unit =
        composableLambdaInstance(1199519341, false, `ComposableSingletons$MainActivityKt$120`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_97: (Composer, Int) -> Unit =
        composableLambdaInstance(-1392331759, false, `ComposableSingletons$MainActivityKt$121`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_98: (Composer, Int) -> Unit =
        composableLambdaInstance(-343666716, false, `ComposableSingletons$MainActivityKt$122`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_99: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-677367219, false, `ComposableSingletons$MainActivityKt$123`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    /**
     * From here on, the blocks are the low-numbered classes, $3 to $28, that the entries above
     * skipped. $13 and $24 are absent from this run because lambda_11 and lambda_12 already use
     * them.
     */
    internal val lambda_100: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1770002421, false, `ComposableSingletons$MainActivityKt$3`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_101: (Composer, Int) -> Unit =
        composableLambdaInstance(1891348966, false, `ComposableSingletons$MainActivityKt$4`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_102: (Composer, Int) -> Unit =
        composableLambdaInstance(-2144908626, false, `ComposableSingletons$MainActivityKt$5`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_103: (Composer, Int) -> Unit =
        composableLambdaInstance(-1932895529, false, `ComposableSingletons$MainActivityKt$6`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_104: (Composer, Int) -> Unit =
        composableLambdaInstance(-1816289270, false, `ComposableSingletons$MainActivityKt$7`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_105: (Composer, Int) -> Unit =
        composableLambdaInstance(688785546, false, `ComposableSingletons$MainActivityKt$8`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_106: (Composer, Int) -> Unit =
        composableLambdaInstance(-884493847, false, `ComposableSingletons$MainActivityKt$9`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_107: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1988185108, false, `ComposableSingletons$MainActivityKt$10`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_108: (Composer, Int) -> Unit =
        composableLambdaInstance(676907035, false, `ComposableSingletons$MainActivityKt$11`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_109: (Composer, Int) -> Unit =
        composableLambdaInstance(71012472, false, `ComposableSingletons$MainActivityKt$12`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_110: (Composer, Int) -> Unit =
        composableLambdaInstance(360359353, false, `ComposableSingletons$MainActivityKt$14`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The only entry with a ColumnScope receiver. Its content may use Column-only modifiers such
     * as weight along the vertical axis, so it fits only a slot that supplies a ColumnScope.
     */
    internal val lambda_111: (ColumnScope, Composer, Int) -> Unit =
        composableLambdaInstance(-884484129, false, `ComposableSingletons$MainActivityKt$15`.INSTANCE) as (ColumnScope, Composer, Int) -> Unit
    internal val lambda_112: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-2064411986, false, `ComposableSingletons$MainActivityKt$16`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_113: (Composer, Int) -> Unit =
        composableLambdaInstance(1488067655, false, `ComposableSingletons$MainActivityKt$17`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_114: (Composer, Int) -> Unit =
        composableLambdaInstance(-2112729703, false, `ComposableSingletons$MainActivityKt$18`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_115: (Composer, Int) -> Unit =
        composableLambdaInstance(1287056282, false, `ComposableSingletons$MainActivityKt$19`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_116: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(999219437, false, `ComposableSingletons$MainActivityKt$20`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_117: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(1385081839, false, `ComposableSingletons$MainActivityKt$21`.INSTANCE) as (RowScope, Composer, Int) -> Unit
    internal val lambda_118: (Composer, Int) -> Unit =
        composableLambdaInstance(1823101940, false, `ComposableSingletons$MainActivityKt$22`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_119: (Composer, Int) -> Unit =
        composableLambdaInstance(2016033141, false, `ComposableSingletons$MainActivityKt$23`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_120: (Composer, Int) -> Unit =
        composableLambdaInstance(1074255642, false, `ComposableSingletons$MainActivityKt$25`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_121: (Composer, Int) -> Unit =
        composableLambdaInstance(1157094993, false, `ComposableSingletons$MainActivityKt$26`.INSTANCE) as (Composer, Int) -> Unit
    internal val lambda_122: (Composer, Int) -> Unit =
        composableLambdaInstance(2020911762, false, `ComposableSingletons$MainActivityKt$27`.INSTANCE) as (Composer, Int) -> Unit
    /**
     * The only entry that takes a value other than a scope. The PaddingValues come from whichever
     * caller hosts this content, and the block receives them on every call, so any use of that
     * padding happens inside the block.
     */
    internal val lambda_123: (PaddingValues, Composer, Int) -> Unit =
        composableLambdaInstance(1701347744, false, `ComposableSingletons$MainActivityKt$28`.INSTANCE) as (PaddingValues, Composer, Int) -> Unit
}
