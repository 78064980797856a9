/*
 * Holds only short compile-time constants that give numeric ids to named assets, in separate
 * numbering runs told apart by name prefix. Music and sound names run from 0 to 20, DAT_ and OR_
 * entries from 0 to 4, ANI_ entries from 0 to 15, and ui_ plus the unprefixed image names form one
 * gapless run from 1 to 248. Numbers repeat across runs, so a value alone does not say which run
 * it belongs to, and callers must know which run they index. Java copies such constants into every
 * class that reads them, so a changed value reaches that class only when it is recompiled.
 */
package game.data;

/**
 * Has no instances or methods; every member is public static final and is read as GD.name.
 */
public class GD {
	/**
	 * The BGM_ entries take 0 to 5 in the order written.
	 */
	public static final short BGM1_mixdown = 0;
	public static final short BGM2_mixdown = 1;
	public static final short BGM_break = 2;
	public static final short BGM_dirty = 3;
	public static final short BGM_nolimits = 4;
	public static final short BGM_start = 5;
	/**
	 * These three continue the sound run at 18 to 20 after start = 17. The same words reappear
	 * elsewhere with other numbers, such as 道具_油污 = 246 and ANI_效果_碰撞 = 7.
	 */
	public static final short 油污 = 18;
	public static final short 碰撞 = 19;
	public static final short 边界摩擦 = 20;
	/**
	 * huolulu shares 0 with BGM1_mixdown, so a Java switch could not hold both as case labels,
	 * since duplicate case values do not compile.
	 */
	public static final short huolulu = 0;
	/**
	 * Each car set takes three consecutive values in the order auto_loop, high_loop, speedup: f68
	 * from 6, fer from 9, lam from 12. So speedup is the start plus 2, as in 9 + 2 = 11 for fer.
	 */
	public static final short lam_auto_loop = 12;
	public static final short lam_high_loop = 13;
	public static final short lam_speedup = 14;
	public static final short fer_auto_loop = 9;
	public static final short fer_high_loop = 10;
	public static final short fer_speedup = 11;
	public static final short f68_auto_loop = 6;
	public static final short f68_high_loop = 7;
	public static final short f68_speedup = 8;
	public static final short start = 17;
	/**
	 * other, reciprocal and start fill 15 to 17 between the car sets and 18. Thus 0 to 20 are each
	 * used once, except 0, which is used twice.
	 */
	public static final short other = 15;
	public static final short reciprocal = 16;
	/**
	 * DAT_ and OR_ share one numbering from 0 to 4 with each value used once: OR_ takes 0, 2 and
	 * 3, and DAT_ takes 1 and 4.
	 */
	public static final short DAT_音效表 = 4;
	public static final short DAT_地图文件_地图说明 = 1;
	public static final short OR_地图文件_乡村道路 = 0;
	public static final short OR_地图文件_城市道路 = 2;
	public static final short OR_地图文件_小镇道路 = 3;
	/**
	 * The ui_ entries cover 1 to 82 with no gap. ui_关于, ui_刹车 and ui_刹车踩下效果 fill 4 to 6 further
	 * down.
	 */
	public static final short ui_主菜单背景 = 1;
	public static final short ui_二次确认_否 = 2;
	public static final short ui_二次确认_是 = 3;
	public static final short ui_升级 = 7;
	/**
	 * Digit d maps to 8 + d for d from 0 to 9, so ui_升级数字_3 is 8 + 3 = 11.
	 */
	public static final short ui_升级数字_0 = 8;
	public static final short ui_升级数字_1 = 9;
	public static final short ui_升级数字_2 = 10;
	public static final short ui_升级数字_3 = 11;
	public static final short ui_升级数字_4 = 12;
	public static final short ui_升级数字_5 = 13;
	public static final short ui_升级数字_6 = 14;
	public static final short ui_升级数字_7 = 15;
	public static final short ui_升级数字_8 = 16;
	public static final short ui_升级数字_9 = 17;
	public static final short ui_失败 = 18;
	public static final short ui_帮助 = 19;
	public static final short ui_开始游戏 = 20;
	/**
	 * Digit d maps to 21 + d, for example 21 + 4 = 25 for ui_时速_4, and the label ui_时速_时速 takes
	 * 31, right after digit 9.
	 */
	public static final short ui_时速_0 = 21;
	public static final short ui_时速_1 = 22;
	public static final short ui_时速_2 = 23;
	public static final short ui_时速_3 = 24;
	public static final short ui_时速_4 = 25;
	public static final short ui_时速_5 = 26;
	public static final short ui_时速_6 = 27;
	public static final short ui_时速_7 = 28;
	public static final short ui_时速_8 = 29;
	public static final short ui_时速_9 = 30;
	public static final short ui_时速_时速 = 31;
	/**
	 * Digit d maps to 32 + d, so ui_时间_7 is 32 + 7 = 39, and the label ui_时间_时间 follows at 42.
	 */
	public static final short ui_时间_0 = 32;
	public static final short ui_时间_1 = 33;
	public static final short ui_时间_2 = 34;
	public static final short ui_时间_3 = 35;
	public static final short ui_时间_4 = 36;
	public static final short ui_时间_5 = 37;
	public static final short ui_时间_6 = 38;
	public static final short ui_时间_7 = 39;
	public static final short ui_时间_8 = 40;
	public static final short ui_时间_9 = 41;
	public static final short ui_时间_时间 = 42;
	public static final short ui_暂停 = 43;
	public static final short ui_统计 = 44;
	/**
	 * Digit d maps to 45 + d, ending at 45 + 9 = 54.
	 */
	public static final short ui_统计数字_0 = 45;
	public static final short ui_统计数字_1 = 46;
	public static final short ui_统计数字_2 = 47;
	public static final short ui_统计数字_3 = 48;
	public static final short ui_统计数字_4 = 49;
	public static final short ui_统计数字_5 = 50;
	public static final short ui_统计数字_6 = 51;
	public static final short ui_统计数字_7 = 52;
	public static final short ui_统计数字_8 = 53;
	public static final short ui_统计数字_9 = 54;
	public static final short ui_继续游戏 = 55;
	public static final short ui_胜利 = 56;
	public static final short ui_赛道选择背景 = 57;
	public static final short ui_退出 = 58;
	public static final short ui_退出游戏 = 59;
	/**
	 * Digit d maps to 60 + d. In each named pair from 71 to 76, the 未开启 entry is one above its
	 * partner, for example 城市 = 71 and 城市未开启 = 72.
	 */
	public static final short ui_选关_0 = 60;
	public static final short ui_选关_1 = 61;
	public static final short ui_选关_2 = 62;
	public static final short ui_选关_3 = 63;
	public static final short ui_选关_4 = 64;
	public static final short ui_选关_5 = 65;
	public static final short ui_选关_6 = 66;
	public static final short ui_选关_7 = 67;
	public static final short ui_选关_8 = 68;
	public static final short ui_选关_9 = 69;
	public static final short ui_选关_假图 = 70;
	public static final short ui_选关_城市 = 71;
	public static final short ui_选关_城市未开启 = 72;
	public static final short ui_选关_沙地 = 73;
	public static final short ui_选关_沙地未开启 = 74;
	public static final short ui_选关_街道 = 75;
	public static final short ui_选关_街道未开启 = 76;
	public static final short ui_选车界面 = 77;
	public static final short ui_金币总额 = 78;
	/**
	 * Each toggle pair lists the 关 entry first and 开 second: 79/80 and 81/82.
	 */
	public static final short ui_音乐关 = 79;
	public static final short ui_音乐开 = 80;
	public static final short ui_音效关 = 81;
	public static final short ui_音效开 = 82;
	/**
	 * 准备 = 83, declared further down, sits between the end of ui_ at 82 and these two at 84 and
	 * 85.
	 */
	public static final short 帮助_1 = 84;
	public static final short 帮助_2 = 85;
	public static final short ui_关于 = 4;
	public static final short ui_刹车 = 5;
	public static final short ui_刹车踩下效果 = 6;
	/**
	 * The ANI_ entries form their own run from 0 to 15, each used once. They overlap other runs,
	 * for example ANI_效果_碰撞 = 7 and ui_升级 = 7.
	 */
	public static final short ANI_效果_树叶 = 6;
	public static final short ANI_效果_碰撞 = 7;
	public static final short ANI_11 = 0;
	public static final short ANI_关卡 = 1;
	public static final short ANI_开机_动画_1 = 4;
	public static final short ANI_按钮效果动画_1 = 5;
	/**
	 * An ANI_ name that matches an unprefixed name carries a different number: ANI_车1包括效果_推进效果_1 =
	 * 11 while 车1包括效果_推进效果_1 = 183. The two cannot stand in for each other.
	 */
	public static final short ANI_车1包括效果_推进效果_1 = 11;
	public static final short ANI_车2包括效果_推进效果_1 = 12;
	public static final short ANI_车3包括效果_推进效果_1 = 13;
	public static final short ANI_开始 = 2;
	public static final short ANI_赛车选择动画_车1_1 = 8;
	public static final short ANI_赛车选择动画_车2_1 = 9;
	public static final short ANI_赛车选择动画_车3_1 = 10;
	public static final short ANI_选关 = 3;
	public static final short ANI_选关走线_1 = 14;
	public static final short ANI_选关走线_选关 = 15;
	public static final short 准备 = 83;
	public static final short 开机_倒影 = 86;
	public static final short 开机_假图 = 87;
	/**
	 * Frame n of the 开机_动画 sequence is 87 + n for n from 1 to 6, for example 87 + 6 = 93.
	 */
	public static final short 开机_动画_1 = 88;
	public static final short 开机_动画_2 = 89;
	public static final short 开机_动画_3 = 90;
	public static final short 开机_动画_4 = 91;
	public static final short 开机_动画_5 = 92;
	public static final short 开机_动画_6 = 93;
	public static final short 开机_开始按钮 = 94;
	public static final short 开机_按钮按下 = 95;
	public static final short 开机_背景 = 96;
	/**
	 * The 成就_ entries fill 97 to 123 with no gap.
	 */
	public static final short 成就_亲密接触 = 97;
	public static final short 成就_你梦都是蜗牛吗 = 98;
	public static final short 成就_你破表了 = 99;
	public static final short 成就_冠军 = 100;
	public static final short 成就_准备升空 = 101;
	public static final short 成就_地下车手 = 102;
	public static final short 成就_完美时速 = 103;
	public static final short 成就_小轻松 = 104;
	public static final short 成就_山地之王 = 105;
	public static final short 成就_当头一击 = 106;
	public static final short 成就_性能就是一切 = 107;
	public static final short 成就_成就_成就按钮 = 108;
	public static final short 成就_成就_成就按钮按下 = 109;
	public static final short 成就_成就_成就背景 = 110;
	public static final short 成就_成就_成就进度条 = 111;
	public static final short 成就_成就_退出 = 112;
	public static final short 成就_成就_锁 = 113;
	public static final short 成就_改装狂人 = 114;
	public static final short 成就_横冲直撞 = 115;
	public static final short 成就_沙漠之子 = 116;
	public static final short 成就_注意安全 = 117;
	public static final short 成就_职业车手 = 118;
	public static final short 成就_自学成才 = 119;
	public static final short 成就_请让一让 = 120;
	public static final short 成就_跟新的一样 = 121;
	public static final short 成就_香蕉皮 = 122;
	public static final short 成就_驾 = 123;
	/**
	 * Frame n is 123 + n for n from 1 to 4.
	 */
	public static final short 按钮效果动画_1 = 124;
	public static final short 按钮效果动画_2 = 125;
	public static final short 按钮效果动画_3 = 126;
	public static final short 按钮效果动画_4 = 127;
	/**
	 * 效果_n is 127 + n for n from 1 to 20, so 效果_20 is 147.
	 */
	public static final short 效果_1 = 128;
	public static final short 效果_2 = 129;
	public static final short 效果_3 = 130;
	public static final short 效果_4 = 131;
	public static final short 效果_5 = 132;
	public static final short 效果_6 = 133;
	public static final short 效果_7 = 134;
	public static final short 效果_8 = 135;
	public static final short 效果_9 = 136;
	public static final short 效果_10 = 137;
	public static final short 效果_11 = 138;
	public static final short 效果_12 = 139;
	public static final short 效果_13 = 140;
	public static final short 效果_14 = 141;
	public static final short 效果_15 = 142;
	public static final short 效果_16 = 143;
	public static final short 效果_17 = 144;
	public static final short 效果_18 = 145;
	public static final short 效果_19 = 146;
	public static final short 效果_20 = 147;
	/**
	 * Car c, frame f maps to 148 + 3(c - 1) + (f - 1). Car 2, frame 3 gives 148 + 3 + 2 = 153.
	 */
	public static final short 赛车选择动画_车1_1 = 148;
	public static final short 赛车选择动画_车1_2 = 149;
	public static final short 赛车选择动画_车1_3 = 150;
	public static final short 赛车选择动画_车2_1 = 151;
	public static final short 赛车选择动画_车2_2 = 152;
	public static final short 赛车选择动画_车2_3 = 153;
	public static final short 赛车选择动画_车3_1 = 154;
	public static final short 赛车选择动画_车3_2 = 155;
	public static final short 赛车选择动画_车3_3 = 156;
	/**
	 * Track 1 takes 157 to 163, track 2 takes 164 to 170 and track 3 takes 171 to 179.
	 */
	public static final short 赛道1_两边切片 = 157;
	public static final short 赛道1_假图 = 158;
	public static final short 赛道1_管道1 = 159;
	public static final short 赛道1_管道2 = 160;
	public static final short 赛道1_装饰 = 161;
	public static final short 赛道1_起跑线 = 162;
	public static final short 赛道1_路面切片 = 163;
	public static final short 赛道2_上桥切片 = 164;
	public static final short 赛道2_下桥 = 165;
	public static final short 赛道2_假图 = 166;
	public static final short 赛道2_招牌 = 167;
	public static final short 赛道2_树 = 168;
	public static final short 赛道2_桥切片 = 169;
	public static final short 赛道2_路面切片 = 170;
	public static final short 赛道3_下水道 = 171;
	public static final short 赛道3_假图 = 172;
	public static final short 赛道3_栏杆 = 173;
	public static final short 赛道3_栏杆1 = 174;
	public static final short 赛道3_灯 = 175;
	public static final short 赛道3_电线 = 176;
	public static final short 赛道3_窨井盖 = 177;
	public static final short 赛道3_花坛 = 178;
	public static final short 赛道3_路面切片 = 179;
	public static final short 路人车_路人1 = 180;
	public static final short 路人车_路人2 = 181;
	public static final short 路人车_路人3 = 182;
	/**
	 * Each car has a block of four values: three 推进效果 frames, then the car image. Block c starts
	 * at 183 + 4(c - 1), so car 3's image is 183 + 8 + 3 = 194.
	 */
	public static final short 车1包括效果_推进效果_1 = 183;
	public static final short 车1包括效果_推进效果_2 = 184;
	public static final short 车1包括效果_推进效果_3 = 185;
	public static final short 车1包括效果_车1 = 186;
	public static final short 车2包括效果_推进效果_1 = 187;
	public static final short 车2包括效果_推进效果_2 = 188;
	public static final short 车2包括效果_推进效果_3 = 189;
	public static final short 车2包括效果_车2 = 190;
	public static final short 车3包括效果_推进效果_1 = 191;
	public static final short 车3包括效果_推进效果_2 = 192;
	public static final short 车3包括效果_推进效果_3 = 193;
	public static final short 车3包括效果_车3 = 194;
	/**
	 * Digit d maps to 195 + d, followed by 失败, 过关 and 返回 at 205 to 207.
	 */
	public static final short 过关界面_0 = 195;
	public static final short 过关界面_1 = 196;
	public static final short 过关界面_2 = 197;
	public static final short 过关界面_3 = 198;
	public static final short 过关界面_4 = 199;
	public static final short 过关界面_5 = 200;
	public static final short 过关界面_6 = 201;
	public static final short 过关界面_7 = 202;
	public static final short 过关界面_8 = 203;
	public static final short 过关界面_9 = 204;
	public static final short 过关界面_失败 = 205;
	public static final short 过关界面_过关 = 206;
	public static final short 过关界面_返回 = 207;
	/**
	 * Digit d maps to 208 + d, so 选关_3 is 211 while ui_选关_3 is 63. The named pairs from 218 to 223
	 * repeat the ui_选关 pattern of 未开启 being one above its partner.
	 */
	public static final short 选关_0 = 208;
	public static final short 选关_1 = 209;
	public static final short 选关_2 = 210;
	public static final short 选关_3 = 211;
	public static final short 选关_4 = 212;
	public static final short 选关_5 = 213;
	public static final short 选关_6 = 214;
	public static final short 选关_7 = 215;
	public static final short 选关_8 = 216;
	public static final short 选关_9 = 217;
	public static final short 选关_城市 = 218;
	public static final short 选关_城市未开启 = 219;
	public static final short 选关_沙地 = 220;
	public static final short 选关_沙地未开启 = 221;
	public static final short 选关_街道 = 222;
	public static final short 选关_街道未开启 = 223;
	/**
	 * 选关走线_n is 223 + n for n from 1 to 21, ending at 244.
	 */
	public static final short 选关走线_1 = 224;
	public static final short 选关走线_2 = 225;
	public static final short 选关走线_3 = 226;
	public static final short 选关走线_4 = 227;
	public static final short 选关走线_5 = 228;
	public static final short 选关走线_6 = 229;
	public static final short 选关走线_7 = 230;
	public static final short 选关走线_8 = 231;
	public static final short 选关走线_9 = 232;
	public static final short 选关走线_10 = 233;
	public static final short 选关走线_11 = 234;
	public static final short 选关走线_12 = 235;
	public static final short 选关走线_13 = 236;
	public static final short 选关走线_14 = 237;
	public static final short 选关走线_15 = 238;
	public static final short 选关走线_16 = 239;
	public static final short 选关走线_17 = 240;
	public static final short 选关走线_18 = 241;
	public static final short 选关走线_19 = 242;
	public static final short 选关走线_20 = 243;
	public static final short 选关走线_21 = 244;
	/**
	 * The 道具_ entries close the long run at 245 to 248. 248 is the highest value in the class and
	 * well within short range.
	 */
	public static final short 道具_修理 = 245;
	public static final short 道具_油污 = 246;
	public static final short 道具_石头 = 247;
	public static final short 道具_突破加速 = 248;
}
