/*
 * Keeps the game's saved progress in static fields and turns race events into achievement progress
 * through one shared instance. newInstance builds that instance. Its constructor registers 21
 * achievement records and then loads car upgrade states, goodJob slots, coins,
 * Game_Car_Choose.maxM and every achievement count from the private preferences file "data". save
 * writes the same keys back. Event methods such as CarSpeed, CarPeng or carMap scan every record,
 * match its type and call SuccessData.add, which caps the count, marks the unlock and queues an
 * icon on either the upgrade screen's or the race screen's draw queue.
 */
package com.renralia.luoyi.saiche.er;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.renralia.luoyi.saiche.Game_Car_Choose;
import com.renralia.luoyi.saiche.Game_Car_Gaizhuang;
import com.renralia.luoyi.saiche.Game_Car_Game;
import com.valritia.tool.Tools;

import game.data.GD;

import java.util.HashMap;

public class GameData {
	/**
	 * 成就
	 */
	private HashMap<Integer, SuccessData> myData = new HashMap<Integer, GameData.SuccessData>();
	/** 最大段位 */
	public static int renk;
	/** 段位升级值 */
	public static final int Renk[][] = { { 0, 30000, 1000, 500, 3 },
			{ 0, 60000, 1500, 1000, 4 }, { 3, 90000, 2000, 1500, 2 },
			{ 2, 120000, 2500, 2000, 0 }, { 0, 150000, 3000, 2500, 1 },
			{ 2, 180000, 3500, 3000, 3 }, { 3, 210000, 4000, 3500, 4 },
			{ 2, 240000, 4500, 4000, 2 }, { 3, 270000, 5000, 4500, 0 },
			{ 0, 300000, 5500, 5000, 1 } };
	/** 段位灵砂币值 */
	public static final int goldRenk[][] = { { 50, 55 }, { 97, 111 },
			{ 142, 166 }, { 186, 222 }, { 227, 277 }, { 266, 333 },
			{ 304, 388 }, { 340, 444 }, { 375, 500 }, { 408, 555 } };
	/**
	 * 车属性
	 */
	public static float car[][] = {
			{
			/* 最高速度 */
			190,
			/* 时速减速率0.9f */
			600,
			/* 提升最高时速率0.9f */
			Tools.scaleSzieY(18) / 100000f, Tools.scaleSzieY(30) / 100000f,
			/* 最大氮气值 */
			20,
			/* 最大时速降低率 一次减少多少时速 */
			200,
			/* 碰撞值 一次碰撞 降低多少时速 */
			150 },
			{
			/* 最高速度 */
			194,
			/* 时速减速率0.9f */
			660,
			/* 提升最高时速率0.9f */
			Tools.scaleSzieY(21) / 100000f, Tools.scaleSzieY(27) / 100000f,
			/* 最大氮气值 */
			25,
			/* 最大时速降低率 一次减少多少时速 */
			150,
			/* 碰撞值 一次碰撞 降低多少时速 */
			120 },
			{
			/* 最高速度 */
			186,
			/* 时速减速率0.9f */
			720,
			/* 提升最高时速率0.9f */
			Tools.scaleSzieY(24) / 100000f, Tools.scaleSzieY(24) / 100000f,
			/* 最大氮气值 */
			30,
			/* 最大时速降低率 一次减少多少时速 */
			100,
			/* 碰撞值 一次碰撞 降低多少时速 */
			90 }

	};

	/**
	 * 车属性购买状态
	 */
	public static int cat_property[][] = { { 0, 0, 0, 0, 0, 0 },
			{ 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0 } };
	/** 灵砂币 */
	public static int goldNum = 10000000;

	/** 成就图标ID */
	public static short[] chengjiu = new short[] { GD.成就_改装狂人,
			GD.成就_亲密接触, GD.成就_你梦都是蜗牛吗, GD.成就_你破表了, GD.成就_冠军,
			GD.成就_准备升空, GD.成就_地下车手, GD.成就_完美时速, GD.成就_小轻松,
			GD.成就_山地之王, GD.成就_当头一击, GD.成就_性能就是一切, GD.成就_驾,
			GD.成就_香蕉皮, GD.成就_跟新的一样, GD.成就_请让一让, GD.成就_自学成才,
			GD.成就_职业车手, GD.成就_注意安全, GD.成就_沙漠之子, GD.成就_横冲直撞 };

	/**
	 * Ten counters saved under the keys ach_good{i}Job_c; load and save walk the whole array, so
	 * its length decides which keys are read and written.
	 */
	public static int[] goodJob = new int[10];
	/** READY GO END */
	public static final int sounds[][] = {
			{ GD.f68_auto_loop, GD.f68_speedup, GD.f68_high_loop },
			{ GD.lam_auto_loop, GD.lam_speedup, GD.lam_high_loop },
			{ GD.fer_auto_loop, GD.fer_speedup, GD.fer_high_loop } };
	/** 和平 焦虑 普通 冲刺 急躁 */
	public static final int computer[][] = { { 500 }, {}, {}, {}, {}, {}, {},
			{}, {}, {} };

	/** 成就 */
	private SuccessData[] datas;

	/**
	 * Created lazily by newInstance and then reused, so the constructor's load runs only on first
	 * creation unless load is called again.
	 */
	private static GameData me;

	public static GameData newInstance() {
		if (me == null) {
			me = new GameData();
		}
		return me;
	}

	private GameData() {
		// Each put uses i as the map key and increments it inside the constructor call, so ids run
		// 0, 1, 2 in the listed order and each key equals its record's id; ids name the preference
		// keys ach_{id}_c, so reordering these lines moves saved progress between achievements.
		int i = 0;
		/* 成就成就 100 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_时速, 200, GD.成就_你破表了));
		/* 超光速 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_时速1, 300, GD.成就_准备升空));
		/* 撞车 小试身手 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_撞车, 1, GD.成就_亲密接触));
		// Four crash records share STYE_撞车 and every CarPeng call adds 1 to each, so the
		// thresholds 1, 10, 50 and 100 unlock in turn; after 10 crashes the first two are
		// unlocked.
		myData.put(i, new SuccessData(i++, SuccessData.STYE_撞车, 10, GD.成就_自学成才));
		myData.put(i, new SuccessData(i++, SuccessData.STYE_撞车, 50, GD.成就_注意安全));
		myData.put(i, new SuccessData(i++, SuccessData.STYE_撞车, 100, GD.成就_横冲直撞));
		/* 单挑王者 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_道具, 1, GD.成就_香蕉皮));
		/* 土豪 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_道具1, 1, GD.成就_当头一击));
		/* 流行时刻 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_按时完成比赛, 1, GD.成就_完美时速));
		/* 一心堂 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_按时完成比赛1, 1, GD.成就_驾));
		/* 状元及第 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_升级, 30, GD.成就_性能就是一切));
		/* 神装狂人 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_升级1, 90, GD.成就_改装狂人));
		/* 绝对经 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_不碰撞, 1, GD.成就_跟新的一样));
		/* 在空中飞翔 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_超车, 1, GD.成就_请让一让));
		/* 轻轻松松 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_超车1, 10, GD.成就_小轻松));
		/* 倩倩吾最 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_超车2, 20, GD.成就_你梦都是蜗牛吗));
		/* 冠军 南城 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_冠军, 1, GD.成就_冠军));
		/* 冠军 北城 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_冠军4, 1, GD.成就_职业车手));
		/* 冠军 白塞 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_冠军1, 1, GD.成就_地下车手));
		/* 冠军 从城 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_冠军3, 1, GD.成就_山地之王));
		/* 冠军 西城 */
		myData.put(i, new SuccessData(i++, SuccessData.STYE_冠军2, 1, GD.成就_沙漠之子));

		datas = myData.values().toArray(new SuccessData[0]);
		// load iterates datas, so it has to run after the array is built.
		load();
	}

	/** 载入数据 */
	public void load() {
		// Same file name and mode as save, so both sides read and write one key set.
		SharedPreferences sp = Tools.context.getSharedPreferences("data",
				Activity.MODE_PRIVATE);
		// Walks 3 rows and each row's length, matching the 3x6 cat_property table; a key such as
		// ach_x1y4_c (row 1, column 4) reads as 0 when absent.
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < cat_property[x].length; y++) {
				cat_property[x][y] = sp
						.getInt("ach_x" + x + "y" + y + "_c", 0);
			}
		}
		for (int i = 0; i < goodJob.length; i++) {
			goodJob[i] = sp.getInt("ach_good" + i + "Job_c", 0);
		}
		// Overwrites the initial goldNum; with no saved value this gives 3000.
		GameData.goldNum = sp.getInt("gold", 3000);
		// Stored as maxM minus 1, so a missing key gives maxM 1 and a saved 2 gives 3; save
		// subtracts the same 1.
		Game_Car_Choose.maxM = sp.getInt("renk", 0) + 1;
		// Each record reads its own count and rebuilds its unlock flag from it.
		for (SuccessData data : datas) {
			data.load(sp);
		}
	}

	/** 保存数据 */
	public void save() {
		Editor edit = Tools.context.getSharedPreferences("data",
				Activity.MODE_PRIVATE).edit();
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < cat_property[x].length; y++) {
				edit.putInt("ach_x" + x + "y" + y + "_c", cat_property[x][y]);
			}
		}
		for (int i = 0; i < goodJob.length; i++) {
			edit.putInt("ach_good" + i + "Job_c", goodJob[i]);
		}
		for (SuccessData data : datas) {
			data.save(edit);
		}
		edit.putInt("gold", GameData.goldNum);
		/** 保存可以选择的 最大的 */
		edit.putInt("renk", Game_Car_Choose.maxM - 1);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	/**
	 * Returns the live array, so callers see unlock changes without reloading.
	 */
	public SuccessData[] getData() {
		return datas;
	}

	/**
	 * Only the exact speeds 200 and 300 count, and the whole value is added; with needs of 200 and
	 * 300, one matching call unlocks the record, while 250 changes nothing.
	 */
	public void CarSpeed(int speed) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_时速:
				if (speed == 200) {
					data.add(speed);
				}
				break;
			case SuccessData.STYE_时速1:
				if (speed == 300) {
					data.add(speed);
				}
				break;
			}
		}
	}

	public void CarPeng() {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_撞车:
				data.add(1);
				break;
			}
		}
	}

	/**
	 * Adds 1 to the STYE_不碰撞 record, whose need is 1, so the first call unlocks it.
	 */
	public void NoPeng() {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_不碰撞:
				data.add(1);
				break;
			}
		}
	}

	/**
	 * gd is a prop id as set in Props: 道具_油污 and 道具_石头 each feed one achievement.
	 */
	public void CarProp(short gd) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_道具:
				if (gd == GD.道具_油污) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_道具1:
				if (gd == GD.道具_石头) {
					data.add(1);
				}
				break;
			}
		}
	}

	/**
	 * Only 30 or 90 are accepted, and the full value is added; one call with 30 reaches STYE_升级's
	 * need of 30.
	 */
	public void Cargaizhuang(int num) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_升级:
				if (num == 30) {
					data.add(num);
				}
				break;
			case SuccessData.STYE_升级1:
				if (num == 90) {
					data.add(num);
				}
				break;
			}
		}
	}

	/**
	 * type 0 feeds STYE_按时完成比赛 and type 30 feeds STYE_按时完成比赛1; any other value is ignored.
	 */
	public void carTime(int type) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_按时完成比赛:
				if (type == 0) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_按时完成比赛1:
				if (type == 30) {
					data.add(1);
				}
				break;
			}
		}
	}

	/**
	 * Each type from 0 to 4 feeds one champion record; for example, type 1 reaches STYE_冠军1, which
	 * the constructor registers with icon 成就_地下车手.
	 */
	public void carMap(int type) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_冠军:
				if (type == 0) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_冠军1:
				if (type == 1) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_冠军2:
				if (type == 2) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_冠军3:
				if (type == 3) {
					data.add(1);
				}
				break;
			case SuccessData.STYE_冠军4:
				if (type == 4) {
					data.add(1);
				}
				break;
			}
		}
	}

	/**
	 * num 1, 10 or 20 reaches only the record whose need equals it, so one call unlocks that
	 * record; other values are ignored.
	 */
	public void carOff(int num) {
		for (SuccessData data : datas) {
			switch (data.type) {
			case SuccessData.STYE_超车:
				if (num == 1) {
					data.add(num);
				}
				break;
			case SuccessData.STYE_超车1:
				if (num == 10) {
					data.add(num);
				}
				break;
			case SuccessData.STYE_超车2:
				if (num == 20) {
					data.add(num);
				}
				break;
			}
		}
	}

	/**
	 * One achievement: a counter that climbs toward needNum and locks once it gets there.
	 */
	public static class SuccessData {
		/** 编号 */
		private int id;
		/** 当前值 */
		private int count;
		/** 图标ID */
		private int imageId;
		/** 是否解锁了 */
		private boolean isUnLock;
		/** 成就类型 */
		private byte type;
		/** 需要的数量升级用的 */
		private int needNum;
		/**
		 * Type codes 1 to 18 that the event methods dispatch on; several records can share one
		 * code, as STYE_撞车 does.
		 */
		public static final byte STYE_时速 = 1, STYE_时速1 = 2, STYE_撞车 = 3,
				STYE_道具 = 4, STYE_道具1 = 5, STYE_升级 = 6, STYE_升级1 = 7,
				STYE_超车 = 8, STYE_超车1 = 9, STYE_超车2 = 10,
				STYE_按时完成比赛 = 11, STYE_按时完成比赛1 = 12, STYE_冠军 = 13,
				STYE_冠军1 = 14, STYE_冠军2 = 15, STYE_冠军3 = 16, STYE_冠军4 = 17,
				STYE_不碰撞 = 18;

		public SuccessData(int id, byte type, int needNum, int imageId,
				boolean isUnLock, int count) {
			this.id = id;
			this.count = count;
			this.imageId = imageId;
			this.isUnLock = isUnLock;
			this.needNum = needNum;
			this.type = type;
		}

		/**
		 * New records start locked at 0; load then overwrites the count and the flag from
		 * preferences.
		 */
		public SuccessData(int id, byte type, int needNum, int imageId) {
			this(id, type, needNum, imageId, false, 0);
		}

		public int getId() {
			return id;
		}

		public boolean isUnLock() {
			return isUnLock;
		}

		public int getImageId() {
			return imageId;
		}

		/** 保存 */
		public void save(Editor edit) {
			// Only count is stored; load rebuilds isUnLock from it.
			edit.putInt("ach_" + id + "_c", count);
		}

		/** 载入 */
		public void load(SharedPreferences sp) {
			count = sp.getInt("ach_" + id + "_c", 0);
			// A stored value above needNum is clamped and still reads as unlocked; for example,
			// stored 120 with need 100 gives count 100, unlocked.
			count = Math.min(count, needNum);
			isUnLock = count == needNum;
		}

		/** 增加 */
		public void add(int num) {
			// Once unlocked, further calls do nothing, so the icon is queued only at the moment of
			// unlocking.
			if (!isUnLock) {
				count += num;
				count = Math.min(count, needNum);
				isUnLock = (count == needNum);
				if (isUnLock()) {
					TaskDraw.Task task = new TaskDraw.Task();
					task.imageId = imageId;
					// Game_Car_Gaizhuang.isGai decides which screen's TaskDraw receives the icon
					// task.
					if (Game_Car_Gaizhuang.isGai) {
						Game_Car_Gaizhuang.td.addObject(task);
					} else {
						Game_Car_Game.td.addObject(task);
					}

				}

			}
		}

	}
}
