package com.valsaren.jme.lib.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaren.game.logic.MarkInfo;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.pay.BillingService;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Client of the TV platform's services: coins, save slots, marks and payment. The platform's
 * servers cannot be had, so coins, saves and marks are kept in the MIDlet's preferences on the
 * device, which has one local player, and payments go to the BillingService. Each call reports
 * to GameScreen.onCommonResult before it returns, so a load's result is there for the next step.
 */
public final class CommonMain {

    // connect_id of each result, as GameScreen.onCommonResult reads them
    private static final int ID_PAYMENT = 0, ID_MARK_SAVE = 1, ID_DONE = 2, ID_MARK_LIST = 3,
            ID_DATA_LOAD = 5, ID_COIN_LOAD = 7;
    private static final int RESULT_OK = 1;
    private static final String PLAYER_ID = "0", PLAYER_NAME = "本机玩家";

    private static SharedPreferences store;
    private static int[] messageBox;
    private static int coins;
    private static String[] dataSave;
    private static Vector markList;
    private static String mark, rank, scoreTelecom;

    private CommonMain() {
    }

    public static void initialize(MIDlet midlet) {
        store = midlet.getSharedPreferences("CommonMain", Context.MODE_PRIVATE);
    }

    /** Keeps the box {x, y, width, height, ...} the platform's messages are shown in. */
    public static void setMessageBox(int[] box) {
        messageBox = box;
    }

    public static void doGameBegin() {
        report(ID_DONE, "gameBegin", RESULT_OK);
    }

    /** A new player has 0 coins. */
    public static void doGameCoinLoad() {
        coins = store.getInt("coins", 0);
        report(ID_COIN_LOAD, "coinLoad", RESULT_OK);
    }

    public static void doGameCoinSave(int coin) {
        store.edit().putInt("coins", coin).commit();
        report(ID_DONE, "coinSave", RESULT_OK);
    }

    /** Loads the three save slots; an empty slot comes back as "". */
    public static void doDataLoad() {
        dataSave = new String[3];
        for (int i = 0; i < dataSave.length; i++) {
            dataSave[i] = store.getString("data" + i, "");
        }
        report(ID_DATA_LOAD, "dataLoad", RESULT_OK);
    }

    public static void doDataSave(String[] data) {
        SharedPreferences.Editor editor = store.edit();
        for (int i = 0; i < data.length; i++) {
            editor.putString("data" + i, data[i]);
        }
        editor.commit();
        report(ID_DONE, "dataSave", RESULT_OK);
    }

    /** Adds one mark (a number) of the player; the marks are kept comma-separated. */
    public static void doMarkSave(String newMark) {
        String marks = store.getString("marks", "");
        store.edit().putString("marks", marks.length() == 0 ? newMark : marks + "," + newMark).commit();
        scoreTelecom = newMark;
        report(ID_MARK_SAVE, "markSave", RESULT_OK);
    }

    /**
     * Loads page (from 1) of count marks, highest first, ranked from 1, and the player's best mark
     * and its rank, both "0" while there is no mark.
     */
    public static void doMarkLoadList(int count, int page) {
        String marks = store.getString("marks", "");
        String[] items = marks.length() == 0 ? new String[0] : marks.split(",");
        int[] sorted = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            sorted[i] = Integer.parseInt(items[i]);
        }
        Arrays.sort(sorted);
        markList = new Vector();
        for (int i = (page - 1) * count; i < page * count && i < sorted.length; i++) {
            MarkInfo info = new MarkInfo();
            info.userId = PLAYER_ID;
            info.userName = PLAYER_NAME;
            info.mark = String.valueOf(sorted[sorted.length - 1 - i]);
            info.rank = String.valueOf(i + 1);
            markList.addElement(info);
        }
        mark = sorted.length == 0 ? "0" : String.valueOf(sorted[sorted.length - 1]);
        rank = sorted.length == 0 ? "0" : "1";
        report(ID_MARK_LIST, "markLoadList", RESULT_OK);
    }

    /**
     * Starts the payment for an amount choice (GEngine.RMB_chs); its answer's result_state is 1
     * paid, 2 failed or 3 cancelled.
     */
    public static void doPayment(int choice) {
        report(ID_PAYMENT, "payment" + choice, BillingService.pay(choice));
    }

    public static int getCoins() {
        return coins;
    }

    public static String[] getDataSave() {
        return dataSave;
    }

    /** MarkInfo of the page last loaded. */
    public static Vector getMarkList() {
        return markList;
    }

    public static String getMark() {
        return mark;
    }

    public static String getRank() {
        return rank;
    }

    /** The mark last sent by doMarkSave. */
    public static String getScoreTelecom() {
        return scoreTelecom;
    }

    private static void report(int connectId, String connectKey, int resultState) {
        if (GameScreen.instance != null) {
            GameScreen.instance.onCommonResult(connectId, connectKey, resultState, 0, "");
        }
    }
}
