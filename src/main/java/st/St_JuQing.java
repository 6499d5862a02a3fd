/*
 * Plays a story scene before or after each battle. The static juQingIndex picks the stage, and
 * jq_开始或结束 picks which of that stage's two line lists in strJuQing is shown. enter calls init,
 * which resets the line cursor, builds both Players, starts the stage music and, for stage 0
 * before battle, turns on the scrolling opening text. Each touch release advances one line. Past
 * the last line, it either starts the battle or, after a battle, unlocks a role, loads the next
 * stage's before-battle lines and saves player data.
 */
package st;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;

import me.fs2.MyKeyListener;
import me.fs2.R;

public class St_JuQing extends State implements MyKeyListener {
    /**
     * Stage index into the five stages of strJuQing. Because it is static, its value outlives each
     * instance of this state. init uses it to choose the opponent type (juQingIndex + 1) and the
     * music.
     */
    public static int juQingIndex;
    /**
     * The value 0 selects a stage's before-battle lines and 1 selects its after-battle lines. It
     * is the second index into strJuQing in both init and drawJuQing.
     */
    public static int jq_开始或结束;
    /**
     * 开场剧情
     */
    public final static String strBegin = "在世界的某一个角落，有一座神奇的岛屿，岛屿上住着各种可爱的动物，这片领域被称之为宠物王国。"
            + "宠物王国每四年就会进行一次国王的选拔，由长老会举行的魔法大会就行删选，最后的胜利者如果战胜在位的国王就可以带上星陨王冠成为新的统治者。"
            + "柏玛是一名魔法师，它的爷爷曾经是魔法大会的第一名，但是却在最后败给了在位的国王，成为终身遗憾，柏玛一直继承着爷爷的意志，希望有一天可以实现这个愿望，如今大会正式开始，"
            + "柏玛带着自己的信念踏上了命运的舞台...";
    /**
     * Indexed as [stage][jq_开始或结束][line][0 = speaker label, 1 = spoken text]. Stages hold between
     * 2 and 8 lines per list, and onTouch relies on each list's length to know when a scene ends.
     */
    public static final String[][][][] strJuQing = {
            {
                    {// 对战前开始

                            {"柏玛：", "小浣...！！"},
                            {"小浣：", "柏玛，虽然我们是朋友，但是既然站在了这里我就不会手下留情的！"},
                            {"旁白：", "柏玛与小浣是从小一起长大的好友，经常一起研习魔法，但是如今。。。。。"},
                            {"柏玛：", "放心吧！我不会让这场战斗有任何遗憾的"},
                            {"小浣：", "来吧！柏玛"}
                    },
                    {// 对战后开始
                            {"柏玛：", "小浣，你。。你为什么要。。"},
                            {"小浣：", "什么你你你的，下面的战斗也要加油，可别让我的心意白费！"},
                            {"旁白：", "看着小浣离开，柏玛清楚的知道刚才的战斗小浣并没有使出全力"},


                    }
            },
            {
                    {// 对战前开始
                            {"旁白：", "柏玛顺利的晋级，但是下一场迎接它竟然是它的死对头！"},
                            {"柏玛：", "想不到你也晋级了！"},
                            {"胖熊：", "哼，柏玛，你也只能走到这里！"},
                            {"柏玛：", "这句话，你还是留给自己吧！"},
                            {"胖熊：", "哼！看招"}
                    },
                    {// 对战后开始
                            {"柏玛：", "胖熊！你输了！"},
                            {"胖熊：", "为什么？为什么每次我都赢不了你！"},
                            {"旁白：", "当柏玛转身的时候，胖熊忽然冲了上去"},
                            {"柏玛：", "无耻！！！"},
                            {"旁白：", "柏玛使出了冰冻魔法，将胖熊冰冻在了擂台上！"}

                    },
            },
            {// 大脚
                    {// 对战前开始
                            {"？？：", "捏哈哈哈！！！"},
                            {"旁白：", "在远处突然传来了笑声。"},
                            {"柏玛：", "这个声音好熟悉，难道是。。。。"},
                            {"旁白：", "此时在柏玛面前忽然产生一道黑色的光影，画面逐渐清晰"},
                            {"柏玛：", "是你！！大脚！！！被称为阴灵魔法师"},
                            {"大脚：", "想不到你竟然认识我，现在认输我可以放你一马"},
                            {"柏玛：", "来吧！！！我不会放弃比赛的！"},
                            {"大脚：", "那你可就别怪我了！"},

                    },
                    {// 对战后开始
                            {"大脚：", "想不到你竟然拥有这么强的魔力！哼！我大意了！"},
                            {"旁白：", "大脚说完便化成一道黑雾慢慢散去"}

                    }
            },
            {
                    {
                            {"旁白：", "终于到了决赛，只要再赢一场，柏玛就可以跟最后的国王一较高下"},
                            {"柏玛：", "老师！！！"},
                            {"阿桂：", "柏玛你能战斗到这里，老师非常高兴！"},
                            {"柏玛：", "对不起了老师！"},
                            {"阿桂：", "来吧!让我看看你的成长！柏玛!!!"},
                    },
                    {// 对战后开始
                            {"阿桂：", "我果然没有看错你！"},
                            {"旁白：", "看着柏玛惊人的成长，阿桂非常的欣慰"},
                            {"柏玛：", "老师！你没事吧！"},
                            {"阿桂：", "柏玛！老师很开心有你这个学生，下面的战斗你要小心！"},
                            {"旁白：", "看着远去的老师，柏玛清楚的知道，最后的挑战正在等着它！"}

                    }
            },
            {
                    {
                            {"旁白：", "柏玛站在决战的擂台上，看着当今国王陛下，身体不禁微微颤抖起来"},
                            {"柏玛：", "好强大的魔力！"},
                            {"哈姆姆：", "柏玛，你是一个非常优秀的魔法师！"},
                            {"柏玛：", "国王陛下~~~"},
                            {"哈姆姆：", "哈哈，别这么喊我，说不定我很快就不是了！"},
                            {"柏玛：", "开始吧！国王陛下！"},
                            {"哈姆姆：", "呵呵！让我看看你全部的实力！"},
                    },
                    {// 对战后开始

                            {"柏玛：", "我。。。我赢了"},
                            {"旁白：", "柏玛站在台上不敢相信自己的眼睛"},
                            {"哈姆姆：", "哈哈！恭喜你！柏玛！不，应该是国王陛下！"},
                            {"旁白：", "柏玛凭借自己的能力和坚定的信念终于赢得了最终的比赛，但是路途到此就结束了吗？柏玛清楚的知道这只是一个新的开始！"}

                    }
            }

    };

    /**
     * Position of the current line within the selected list. onTouch keeps it below that list's
     * length.
     */
    int talkIndex;
    /**
     * True only while the opening text is shown. init sets it only for stage 0 before battle, and
     * a touch on the skip area clears it.
     */
    boolean isBegin;
    /**
     * Upward scroll offset of the opening text. It grows in drawBegin up to its limit.
     */
    float beginY;
    Player player1;
    Player player2;


    @Override
    public boolean enter() {
        // The scene is rebuilt on every entry because the static stage fields may have changed
        // since the last visit.
        init();
        return super.enter();
    }

    private void init() {
        // The value -1 clears both fighter selections. onTouch fills them in only when a
        // before-battle scene ends.
        onePindex = -1;
        twoPindex = -1;
        talkIndex = 0;//初始化index
        // The hero stands on the left and the opponent on the right, both at scaled design
        // coordinates. The two sides differ in the third constructor argument.
        player1 = new Player(scaleSizeX(100), scaleSizeY(460), true);
        player1.setType(Player.type_魔法少年);
        player2 = new Player(scaleSizeX(754), scaleSizeY(460), false);
        // The opponent type follows the stage, so stage 0 gives type 1 and stage 4 gives type 5.
        player2.setType(juQingIndex + 1);
        // In the after-battle scene, the opponent is drawn with its fail action instead of its
        // default.
        if (jq_开始或结束 == 1) {
            player2.setRoleAction(Player.ACTION_失败);
        }
        // beginY is reset so the opening text scrolls from its starting point each time the first
        // scene opens.
        if (juQingIndex == 0 && jq_开始或结束 == 0) {
            isBegin = true;
            beginY = 0;
        }
        // Each of the five stage indexes has its own music track, and any other index starts none.
        switch (juQingIndex) {
            case 0:
                music_play(R.raw.juqing_nh, true);
                break;
            case 1:
                music_play(R.raw.juqing_hm, true);
                break;
            case 2:
                music_play(R.raw.juqing_nanjs, true);
                break;
            case 3:
                music_play(R.raw.juqing_nvjs, true);
                break;
            case 4:
                music_play(R.raw.juqing_xz, true);
                break;
        }
        // Cleared last, so draw and onTouch leave the loading screen only after the players and
        // music are set up.
        isLoading = false;

    }

    @Override
    public void draw() {
        if (isLoading) {
            drawLoading();
        } else {
            drawGame();
        }

    }

    private void drawGame() {
        if (isBegin) {
            drawBegin();
        } else {
            drawJuQing();
        }

    }

    private void drawBegin() {
        // Text starts at scaleSizeY(500) and rises by beginY. After the full scroll, its top sits
        // at scaleSizeY(150).
        drawJuQingString(scaleSizeX(100), scaleSizeY(500) - beginY, (int) scaleSizeX(650),
                strBegin);
        // The opening text scrolls up 2 units per frame and stops once it has moved
        // scaleSizeY(350).
        if (beginY < scaleSizeY(350)) {
            beginY += 2;
        }
        // The label sits near the centre of the circle that onTouch tests for a skip.
        drawShadowString("跳过", scaleSizeX(844), scaleSizeY(470), Color.WHITE, Color.GREEN, 40, scaleSizeX(25));
    }

    /**
     * 画剧情的话
     */
    public void drawJuQingString(float x, float y, int w, String s) {
        // Characters are placed one at a time in fixed cells ziw wide, so wrapping is by character
        // count, not by words.
        int ziw = (int) scaleSizeX(21);
        int len = s.length();
        // n is the number of characters per row. For example, with w = 650 and ziw = 21, n = 30,
        // so character 31 is drawn in row 1, column 1, and rows are scaleSizeY(27) apart.
        int n = w / ziw;
        for (int i = 0; i < len; i++) {
            drawString(s.substring(i, i + 1), i % n * ziw + x, i / n * scaleSizeY(27) + y, Color.WHITE, 36, ziw, 5);
        }

    }

    private void drawJuQing() {
        // Column 0 of the current line is the speaker label, and column 1 is the text drawn below
        // it.
        String name = strJuQing[juQingIndex][jq_开始或结束][talkIndex][0];
        int color;
        // The label colour is chosen by its ending: "旁白：" gives blue, "凯文：" gives green, and every
        // other speaker gives red.
        if (name.endsWith("凯文：")) {
            color = Color.GREEN;
        } else if (name.endsWith("旁白：")) {
            color = Color.BLUE;
        } else {
            color = Color.RED;
        }
        drawShadowString(name, scaleSizeX(200), scaleSizeY(100), Color.WHITE, color, 36, scaleSizeX(30));
        drawJuQingString(scaleSizeX(200), scaleSizeY(130), (int) scaleSizeX(500),
                strJuQing[juQingIndex][jq_开始或结束][talkIndex][1]);
        // Each frame draws each role and then advances its animation.
        player1.showRole();
        player1.runRole();
        player2.showRole();
        player2.runRole();

    }


    @Override
    public void process() {
        // No per-frame logic beyond the base State's; scrolling happens inside drawBegin.
        super.process();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No key is consumed here; onKey handles the back key.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;

    }

    @Override
    public void onTouch(int type, float x, float y, long downTime, long eventTime) {
        // Touches are ignored until init has finished setting up the scene.
        if (isLoading) {
            return;
        }
        // Only the release of a touch acts; presses and moves are ignored.
        switch (type) {
            case MotionEvent.ACTION_UP:
                if (isBegin) {
                    // The skip area is a circle of radius scaleSizeX(60) around the "跳过" label
                    // drawn in drawBegin.
                    if (Math.hypot(x - scaleSizeX(840), y - scaleSizeY(465)) < scaleSizeX(60)) {
                        isBegin = false;
                    }
                } else {
                    if (talkIndex < strJuQing[juQingIndex][jq_开始或结束].length - 1) {
                        talkIndex++;
                    } else {
                        if (jq_开始或结束 == 0) {
                            // When the before-battle lines end, the fight starts with type_魔法少年
                            // against opponent type and background juQingIndex + 1, matching the
                            // types set in init().
                            onePindex = Player.type_魔法少年;
                            twoPindex = juQingIndex + 1;
                            bgIndex = juQingIndex + 1;
                            set_state_game(ST_GAME, true);
                        } else {
                            // In demo mode, an after-battle scene ends by switching to state 1,
                            // with no role unlocked and nothing saved.
                            if (isDemo) {
                                set_state_game(1, true);
                            } else {
                                // Unlocks the role of the opponent just beaten, which has type
                                // juQingIndex + 1.
                                isShowRole[juQingIndex + 1] = true;
                                if (juQingIndex < 4) {
                                    juQingIndex++;
                                    jq_开始或结束 = 0;
                                    // Reruns setup in place for the next stage, which resets
                                    // talkIndex, the players and the music without leaving this
                                    // state.
                                    init();
                                } else {
                                    // After the last stage (index 4), no next stage exists, so the
                                    // state changes to the menu instead.
                                    set_state_game(ST_MENU, true);
                                }
                                // Runs after both the next-stage and menu branches. A write
                                // failure is only printed, so play continues with the progress
                                // unsaved.
                                try {
                                    save_PlayerData();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                }
                break;
        }
    }

    @Override
    public void onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key leaves the story at any point by changing the state to the menu.
            set_state_game(ST_MENU, true);
        }
    }
}
