package com.example.jita

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/* Cached composable lambda instances used by the vocabulary flashcard screens. */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$VocabFlashcardsKt` {
  /**
   * All properties of this object are created together, in declaration order, the first time any
   * of them is read, and then live as long as the class stays loaded. Each holds one
   * composableLambdaInstance, so every recomposition passes the very same lambda object. Because
   * that instance never changes, Compose can treat the parameter as unchanged and skip the callee.
   * The first argument is the group key, and it must stay unique among these entries and unchanged
   * across edits, since it identifies the lambda's group when its body is composed. The false
   * argument marks the lambda as untracked, so the instance is never refreshed with a new body. In
   * the Function2 shape, the composable has no parameters of its own: the Composer is the current
   * composer and the Int carries the change flags every composable call receives.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1587125080, false, `ComposableSingletons$VocabFlashcardsKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * Field numbers and class suffixes do not run in step: lambda_2 wraps $29 and lambda_10 wraps
   * $2. Locate an entry by its field name and its class together, never by counting from either.
   */
  internal val lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1286958221, false, `ComposableSingletons$VocabFlashcardsKt$29`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * The as cast checks only the raw function type, because the generic arguments are erased at
   * runtime. The instance returned here implements every FunctionN arity used in this object, so a
   * block whose shape differs from the declared type still passes the cast. The mismatch surfaces
   * only when the lambda is invoked. Keep the declared type matching the block it wraps.
   */
  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1745039920, false, `ComposableSingletons$VocabFlashcardsKt$40`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(464418769, false, `ComposableSingletons$VocabFlashcardsKt$51`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-325898015, false, `ComposableSingletons$VocabFlashcardsKt$62`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(600856738, false, `ComposableSingletons$VocabFlashcardsKt$73`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1371274149, false, `ComposableSingletons$VocabFlashcardsKt$84`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_8: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1817586146, false, `ComposableSingletons$VocabFlashcardsKt$95`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_9: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1550626397, false, `ComposableSingletons$VocabFlashcardsKt$106`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_10: Function2<Composer, Int, Unit> =
      composableLambdaInstance(772210012, false, `ComposableSingletons$VocabFlashcardsKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_11: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-126261001, false, `ComposableSingletons$VocabFlashcardsKt$13`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * This is the first entry with a RowScope receiver. Its content is meant for slots laid out in a
   * row, and callers must invoke it inside a RowScope. It cannot stand in where a plain Function2
   * slot is expected, and the reverse is also true.
   */
  internal val lambda_12: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1269706051, false, `ComposableSingletons$VocabFlashcardsKt$21`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_13: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1038750964, false, `ComposableSingletons$VocabFlashcardsKt$22`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_14: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-785815485, false, `ComposableSingletons$VocabFlashcardsKt$23`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_15: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-795214101, false, `ComposableSingletons$VocabFlashcardsKt$24`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_16: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-542278622, false, `ComposableSingletons$VocabFlashcardsKt$25`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_17: Function2<Composer, Int, Unit> =
      composableLambdaInstance(621302563, false, `ComposableSingletons$VocabFlashcardsKt$26`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_18: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2043165485, false, `ComposableSingletons$VocabFlashcardsKt$27`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_19: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-370678506, false, `ComposableSingletons$VocabFlashcardsKt$28`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_20: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1426771957, false, `ComposableSingletons$VocabFlashcardsKt$30`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_21: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1070744876, false, `ComposableSingletons$VocabFlashcardsKt$31`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_22: Function2<Composer, Int, Unit> =
      composableLambdaInstance(861250871, false, `ComposableSingletons$VocabFlashcardsKt$32`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_23: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1298113511, false, `ComposableSingletons$VocabFlashcardsKt$33`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_24: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-682132696, false, `ComposableSingletons$VocabFlashcardsKt$34`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_25: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1936505528, false, `ComposableSingletons$VocabFlashcardsKt$35`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_26: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1182626769, false, `ComposableSingletons$VocabFlashcardsKt$36`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_27: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1678821903, false, `ComposableSingletons$VocabFlashcardsKt$37`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_28: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2131200144, false, `ComposableSingletons$VocabFlashcardsKt$38`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_29: Function2<Composer, Int, Unit> =
      composableLambdaInstance(212736271, false, `ComposableSingletons$VocabFlashcardsKt$39`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_30: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1646254895, false, `ComposableSingletons$VocabFlashcardsKt$41`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_31: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1945142115, false, `ComposableSingletons$VocabFlashcardsKt$42`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * Entries with a RowScope receiver tend to come in pairs here (lambda_32 and lambda_33,
   * lambda_35 and lambda_36). Each member of a pair is a separate block with its own key. Do not
   * merge a pair into one field just because the two types match.
   */
  internal val lambda_32: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1527530744, false, `ComposableSingletons$VocabFlashcardsKt$43`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_33: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(711483514, false, `ComposableSingletons$VocabFlashcardsKt$44`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_34: Function2<Composer, Int, Unit> =
      composableLambdaInstance(255455679, false, `ComposableSingletons$VocabFlashcardsKt$45`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_35: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1081536617, false, `ComposableSingletons$VocabFlashcardsKt$46`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_36: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1897583847, false, `ComposableSingletons$VocabFlashcardsKt$47`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_37: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1941355614, false, `ComposableSingletons$VocabFlashcardsKt$48`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_38: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1846525458, false, `ComposableSingletons$VocabFlashcardsKt$49`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_39: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-664342246, false, `ComposableSingletons$VocabFlashcardsKt$50`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_40: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1942661533, false, `ComposableSingletons$VocabFlashcardsKt$52`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_41: Function2<Composer, Int, Unit> =
      composableLambdaInstance(368764497, false, `ComposableSingletons$VocabFlashcardsKt$53`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_42: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1733462548, false, `ComposableSingletons$VocabFlashcardsKt$54`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_43: Function2<Composer, Int, Unit> =
      composableLambdaInstance(842742418, false, `ComposableSingletons$VocabFlashcardsKt$55`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_44: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2087526827, false, `ComposableSingletons$VocabFlashcardsKt$56`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_45: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1316720339, false, `ComposableSingletons$VocabFlashcardsKt$57`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_46: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1613548906, false, `ComposableSingletons$VocabFlashcardsKt$58`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_47: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(2079711979, false, `ComposableSingletons$VocabFlashcardsKt$59`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_48: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1439007763, false, `ComposableSingletons$VocabFlashcardsKt$60`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_49: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-735467790, false, `ComposableSingletons$VocabFlashcardsKt$61`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_50: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1958175757, false, `ComposableSingletons$VocabFlashcardsKt$63`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_51: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1207787564, false, `ComposableSingletons$VocabFlashcardsKt$64`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_52: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1736769622, false, `ComposableSingletons$VocabFlashcardsKt$65`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_53: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-766149093, false, `ComposableSingletons$VocabFlashcardsKt$66`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_54: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1309629667, false, `ComposableSingletons$VocabFlashcardsKt$67`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_55: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1084768491, false, `ComposableSingletons$VocabFlashcardsKt$68`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_56: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1850275890, false, `ComposableSingletons$VocabFlashcardsKt$69`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_57: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1288332034, false, `ComposableSingletons$VocabFlashcardsKt$70`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_58: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1790771931, false, `ComposableSingletons$VocabFlashcardsKt$71`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_59: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1138190691, false, `ComposableSingletons$VocabFlashcardsKt$72`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_60: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1940913274, false, `ComposableSingletons$VocabFlashcardsKt$74`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_61: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-988049348, false, `ComposableSingletons$VocabFlashcardsKt$75`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_62: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2091054617, false, `ComposableSingletons$VocabFlashcardsKt$76`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_63: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1890011877, false, `ComposableSingletons$VocabFlashcardsKt$77`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_64: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1574301785, false, `ComposableSingletons$VocabFlashcardsKt$78`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_65: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-270145548, false, `ComposableSingletons$VocabFlashcardsKt$79`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_66: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1553244841, false, `ComposableSingletons$VocabFlashcardsKt$80`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_67: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1081888491, false, `ComposableSingletons$VocabFlashcardsKt$81`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_68: Function2<Composer, Int, Unit> =
      composableLambdaInstance(457737712, false, `ComposableSingletons$VocabFlashcardsKt$82`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_69: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2014275777, false, `ComposableSingletons$VocabFlashcardsKt$83`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_70: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1420082328, false, `ComposableSingletons$VocabFlashcardsKt$85`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_71: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1579057561, false, `ComposableSingletons$VocabFlashcardsKt$86`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_72: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1380450494, false, `ComposableSingletons$VocabFlashcardsKt$87`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_73: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-86820831, false, `ComposableSingletons$VocabFlashcardsKt$88`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_74: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-710102433, false, `ComposableSingletons$VocabFlashcardsKt$89`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_75: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-948107398, false, `ComposableSingletons$VocabFlashcardsKt$90`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_76: Function2<Composer, Int, Unit> =
      composableLambdaInstance(312737801, false, `ComposableSingletons$VocabFlashcardsKt$91`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_77: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1803306506, false, `ComposableSingletons$VocabFlashcardsKt$92`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_78: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1779876110, false, `ComposableSingletons$VocabFlashcardsKt$93`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_79: Function2<Composer, Int, Unit> =
      composableLambdaInstance(432539827, false, `ComposableSingletons$VocabFlashcardsKt$94`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_80: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-222349853, false, `ComposableSingletons$VocabFlashcardsKt$96`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_81: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-603036084, false, `ComposableSingletons$VocabFlashcardsKt$97`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_82: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1518965925, false, `ComposableSingletons$VocabFlashcardsKt$98`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_83: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-676262941, false, `ComposableSingletons$VocabFlashcardsKt$99`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_84: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-475948674, false, `ComposableSingletons$VocabFlashcardsKt$100`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_85: Function2<Composer, Int, Unit> =
      composableLambdaInstance(573920541, false, `ComposableSingletons$VocabFlashcardsKt$101`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_86: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1142540914, false, `ComposableSingletons$VocabFlashcardsKt$102`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_87: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1119970260, false, `ComposableSingletons$VocabFlashcardsKt$103`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_88: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-571750964, false, `ComposableSingletons$VocabFlashcardsKt$104`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_89: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-867811031, false, `ComposableSingletons$VocabFlashcardsKt$105`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_90: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-883102475, false, `ComposableSingletons$VocabFlashcardsKt$107`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_91: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1928985326, false, `ComposableSingletons$VocabFlashcardsKt$108`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_92: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1622032664, false, `ComposableSingletons$VocabFlashcardsKt$109`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_93: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1929625741, false, `ComposableSingletons$VocabFlashcardsKt$110`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_94: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-555377107, false, `ComposableSingletons$VocabFlashcardsKt$111`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_95: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-820024597, false, `ComposableSingletons$VocabFlashcardsKt$112`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_96: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1687957062, false, `ComposableSingletons$VocabFlashcardsKt$113`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_97: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1578672099, false, `ComposableSingletons$VocabFlashcardsKt$114`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_98: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1380921468, false, `ComposableSingletons$VocabFlashcardsKt$115`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_99: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1027320847, false, `ComposableSingletons$VocabFlashcardsKt$116`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * From lambda_100 to lambda_116, the fields wrap classes $3 through $20 in order, skipping $13.
   * $13 is held by lambda_11 further up. Moving it into this run would give one class two cached
   * instances with different keys.
   */
  internal val lambda_100: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1613408102, false, `ComposableSingletons$VocabFlashcardsKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_101: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(1277970175, false, `ComposableSingletons$VocabFlashcardsKt$4`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_102: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-671126298, false, `ComposableSingletons$VocabFlashcardsKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_103: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1253490653, false, `ComposableSingletons$VocabFlashcardsKt$6`.INSTANCE) as Function2<Composer, Int, Unit>

  /**
   * This is the only entry with a LazyGridItemScope receiver and an Int before the Composer. It is
   * item content for a lazy grid: the first Int is the item index the grid supplies, and the last
   * Int is the change flags. Swapping it for a Function2 entry would shift these arguments, so it
   * only fits an item slot of a lazy grid.
   */
  internal val lambda_104: Function4<LazyGridItemScope, Int, Composer, Int, Unit> =
      composableLambdaInstance(1888010010, false, `ComposableSingletons$VocabFlashcardsKt$7`.INSTANCE) as Function4<LazyGridItemScope, Int, Composer, Int, Unit>

  internal val lambda_105: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-488435236, false, `ComposableSingletons$VocabFlashcardsKt$8`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_106: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-1511184761, false, `ComposableSingletons$VocabFlashcardsKt$9`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_107: Function3<RowScope, Composer, Int, Unit> =
      composableLambdaInstance(-909819767, false, `ComposableSingletons$VocabFlashcardsKt$10`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

  internal val lambda_108: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1195077134, false, `ComposableSingletons$VocabFlashcardsKt$11`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_109: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-651724017, false, `ComposableSingletons$VocabFlashcardsKt$12`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_110: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1483986438, false, `ComposableSingletons$VocabFlashcardsKt$14`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_111: Function2<Composer, Int, Unit> =
      composableLambdaInstance(918369538, false, `ComposableSingletons$VocabFlashcardsKt$15`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_112: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-31211899, false, `ComposableSingletons$VocabFlashcardsKt$16`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_113: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1647904967, false, `ComposableSingletons$VocabFlashcardsKt$17`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_114: Function2<Composer, Int, Unit> =
      composableLambdaInstance(632368124, false, `ComposableSingletons$VocabFlashcardsKt$18`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_115: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-242736663, false, `ComposableSingletons$VocabFlashcardsKt$19`.INSTANCE) as Function2<Composer, Int, Unit>

  internal val lambda_116: Function2<Composer, Int, Unit> =
      composableLambdaInstance(2015481326, false, `ComposableSingletons$VocabFlashcardsKt$20`.INSTANCE) as Function2<Composer, Int, Unit>
}
