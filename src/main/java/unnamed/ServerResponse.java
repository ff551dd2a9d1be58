/*
 * Parses one server reply held in xmlSource and applies it: dispatch reads the numeric infoType
 * under the server tag and calls the matching handler. Single-result handlers read the fields
 * under server/body in the order of a RequestTemplates array. List handlers read repeated bodyInfo
 * records into a Vector. Results go into shared AppConfig fields that screens such as
 * FriendSelectCanvas read, and some handlers show an Alert or switch screens through MainMIDlet.
 * Most handlers catch and log their own errors, so fields they had not yet written keep their old
 * values.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Alert;

/**
 * 服务器响应分发器。
 * 根据 infoType 调用相应的解析处理方法，并刷新 UI。
 */
public final class ServerResponse {
    /**
     * Empty by default, and the no-argument constructor leaves it so; every handler parses this
     * string.
     */
    private String xmlSource = "";
    /**
     * Tag names shared by every parse: server wraps the reply, body holds single-result fields,
     * and bodyInfo marks each list record.
     */
    private String serverTag = "server";
    private String bodyTag = "body";
    private String bodyInfoTag = "bodyInfo";
    /**
     * Only receiveMessage uses this, to play a sound for incoming messages.
     */
    public SoundPlayer soundPlayer = new SoundPlayer();

    public ServerResponse() {
    }

    /**
     * Holds the raw reply; nothing is applied until dispatch is called.
     */
    public ServerResponse(String xmlSource) {
        this.xmlSource = xmlSource;
    }

    /** 根据 infoType 分发至对应的具体处理方法 */
    public final void dispatch() {
        // The code comes from the infoType tag under the server tag. If it is missing or not a
        // number, code stays -1, no case matches and nothing is handled.
        String infoType = TagParser.extractNestedTag(xmlSource, serverTag, "infoType");
        int code = -1;
        try {
            code = Integer.parseInt(infoType);
        } catch (Exception e) {
            System.out.println("XmlGetValues.getValues() error: " + e);
        }
        // Codes without a case, 1203 among them, are ignored. dispatch drops the String[] results
        // of fetchDefault, registUser, getWeatherInfo and getTigerBoxInfo, so only direct callers
        // see them.
        switch (code) {
            // 注册
            case 1001:
                this.registUser();
                break;
            // 登录
            case 1002:
                this.handleLogin();
                break;
            // 修改资料
            case 1003:
                this.updateUserInfo();
                break;
            // 消息
            case 1101:
                this.receiveMessage();
                break;
            // 校验登录
            case 1102:
                this.checkLogin();
                break;
            // 获取好友列表
            case 1103:
                this.loadFriendList();
                break;
            // 好友操作
            case 1104:
                this.operateFriend();
                break;
            // 加载玩家信息
            case 1105:
                this.loadUserInfo();
                break;
            // 查找好友
            case 1106:
                this.searchFriend();
                break;
            // 转账
            case 1107:
                this.sendMoney();
                break;
            // 宠物消息
            case 1201:
                this.receivePetMessage();
                break;
            // 宠物属性
            case 1202:
                this.loadPetInfo();
                break;
            case 0:
                this.fetchDefault();
                break;
            // 获取天气信息
            case 1204:
                this.getWeatherInfo();
                break;
            case 1301:
                this.loadGoodsList();
                break;
            case 1302:
                this.loadBagGoods();
                break;
            case 1303:
                this.useGoods();
                break;
            case 1401:
                this.loadAllCartoons();
                break;
            case 1402:
                this.loadUserCartoons();
                break;
            case 1403:
                this.operateCartoon();
                break;
            case 1404:
                this.loadCartoonSections();
                break;
            case 1405:
                this.loadCartoonNews();
                break;
            case 1501:
                this.getTigerBoxInfo();
                break;
        }
    }

    /** 解析 infoType 为 0 的返回信息 */
    public final String[] fetchDefault() {
        String[] result = new String[2];
        try {
            String[] infoFields = RequestTemplates.defaultRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return result;
            }
            result = resultFields;
            return result;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealError() error: " + e);
            return result;
        }
    }

    /** 解析注册用户返回信息 */
    public final String[] registUser() {
        String[] tagFields = null;
        try {
            String[] infoFields = RequestTemplates.registRequest;
            tagFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
        } catch (Exception e) {
            System.out.println("dealRegist.dealRegist() error: " + e);
        }
        return tagFields;
    }

    /** 解析登录返回信息并保存 */
    private void handleLogin() {
        try {
            String[] infoFields = RequestTemplates.loginRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (!"0".equals(resultFields[0])) {
                return;
            }
            AppConfig.serverHost = resultFields[1];
            AppConfig.serverPort = resultFields[2];
            AppConfig.nickname = resultFields[3];
            AppConfig.gender = resultFields[4];
            AppConfig.petGender = resultFields[5];
            AppConfig.petName = resultFields[6];
            if (AppConfig.petName.length() < 1) {
                return;
            }
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealLogin() error: " + e);
            return;
        }
    }

    /** 解析查找好友信息 */
    private void searchFriend() {
        try {
            String[] infoFields = RequestTemplates.searchFriendRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            // The search result replaces searchResults as a whole, and the previous list is
            // dropped.
            AppConfig.searchResults = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.deaSearchFrd() error: " + e);
            return;
        }
    }

    /** 解析天气信息 */
    public final String[] getWeatherInfo() {
        String[] result = new String[2];
        try {
            String[] infoFields = RequestTemplates.weatherRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return result;
            }
            result = resultFields;
            return result;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetWeatherInfo() error: " + e);
            return result;
        }
    }

    /** 处理获取所有漫画请求 */
    private void loadAllCartoons() {
        try {
            String[] infoFields = RequestTemplates.allCartoonsRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.allCartoons = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetAllCartoon() error: " + e);
            return;
        }
    }

    /** 处理获取用户漫画请求 */
    private void loadUserCartoons() {
        try {
            String[] infoFields = RequestTemplates.userCartoonsRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.userCartoons = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetUserCartoon() error: " + e);
            return;
        }
    }

    /** 处理获取漫画章节请求 */
    private void loadCartoonSections() {
        try {
            String[] infoFields = RequestTemplates.cartoonSectionsRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.cartoonSections = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetCartoonSection() error: " + e);
            return;
        }
    }

    /** 处理漫画的相关操作 */
    private void operateCartoon() {
        try {
            String[] infoFields = RequestTemplates.operateCartoonRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return;
            }
            Alert alert = new Alert("系统提示");
            alert.setString(resultFields[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealCartoonOperate() error: " + e);
            return;
        }
    }

    /** 处理获取漫画新闻请求 */
    private void loadCartoonNews() {
        try {
            String[] infoFields = RequestTemplates.cartoonNewsRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.cartoonNews = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetCartoonNews() error: " + e);
            return;
        }
    }

    /** 解析 TigerBox 信息 */
    public final String[] getTigerBoxInfo() {
        String[] result = new String[2];
        try {
            String[] infoFields = RequestTemplates.tigerBoxRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return result;
            }
            result = resultFields;
            return result;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetTigerBoxInfo() error: " + e);
            return result;
        }
    }

    /** 获取好友列表并重置好友选择 */
    private void loadFriendList() {
        try {
            // FriendSelectCanvas starts its selection from friendIndex, so a fresh friend list
            // opens with the first row selected.
            AppConfig.friendIndex = 0;
            String[] infoFields = RequestTemplates.friendListRequest;
            // friendIndex is already reset at this point, so a parse that throws still resets the
            // selection while the old list stays.
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.friendList = vecResultFields;
            // FriendSelectCanvas.run treats repaintRequested as a repaint request. It repaints and then
            // clears the flag.
            AppConfig.repaintRequested = true;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetFrdList() error: " + e);
            return;
        }
    }

    /** 接收消息，更新消息列表或好友在线状态 */
    private void receiveMessage() {
        try {
            String[] infoFields = RequestTemplates.receiveMessageRequest;
            String[] resultFields = TagParser.extractNestedTagFields(xmlSource, serverTag, bodyTag, infoFields);
            if ("0".equals(resultFields[0])) {
                return;
            }
            if ("0".equals(resultFields[7])) {
                // The newest message goes to index 0. unreadCount counts unread messages and is
                // shown as a badge on FriendSelectCanvas.
                AppConfig.messageList.insertElementAt(resultFields, 0);
                AppConfig.unreadCount++;
                AppConfig.messageIndex = 0;
                // The sound plays on the calling thread, which blocks for ten 100 ms sleeps, about
                // one second, before the player is closed and a collection is forced.
                if (AppConfig.soundEnabled) {
                    soundPlayer.load("msg.mid", 1);
                    soundPlayer.play();
                    for (int i = 0; i < 10; i++) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ie) {
                        }
                    }
                    soundPlayer.close();
                    System.gc();
                    System.out.println("内存使用情况:start....()" + Runtime.getRuntime().freeMemory() + "/" + Runtime.getRuntime().totalMemory());
                }
            } else if ("1".equals(resultFields[7])) {
                // Kind "1" is handled exactly like kind "0": prepend, count as unread, point
                // messageIndex at it and play the sound.
                AppConfig.messageList.insertElementAt(resultFields, 0);
                AppConfig.unreadCount++;
                AppConfig.messageIndex = 0;
                if (AppConfig.soundEnabled) {
                    soundPlayer.load("msg.mid", 1);
                    soundPlayer.play();
                    for (int i = 0; i < 10; i++) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ie) {
                        }
                    }
                    soundPlayer.close();
                    System.gc();
                    System.out.println("内存使用情况:start....()" + Runtime.getRuntime().freeMemory() + "/" + Runtime.getRuntime().totalMemory());
                }
            } else if ("2".equals(resultFields[7])) {
                // Finds the friend whose field 0 matches field 1 and acts only when field 3
                // differs from the stored state in field 4. The record is updated in place and
                // then moved: state "1" puts it at index 1, any other state puts it at the end.
                // Example: in [A, B, C] with C coming online, removal gives [A, B] and insertion
                // gives [A, C, B].
                int count = AppConfig.friendList.size();
                for (int i = 0; i < count; i++) {
                    String[] friend = (String[]) AppConfig.friendList.elementAt(i);
                    if (resultFields[1].equals(friend[0]) && !resultFields[3].equals(friend[4])) {
                        friend[4] = resultFields[3];
                        AppConfig.friendList.removeElementAt(i);
                        if ("1".equals(resultFields[3])) {
                            // The size is checked after removal; if the friend was the only entry,
                            // index 1 would be out of range, so it goes to index 0.
                            if (AppConfig.friendList.size() > 0) {
                                AppConfig.friendList.insertElementAt(friend, 1);
                            } else {
                                AppConfig.friendList.insertElementAt(friend, 0);
                            }
                        } else {
                            AppConfig.friendList.addElement(friend);
                        }
                        // The loop stops at the first match, so the index shift caused by the move
                        // never affects the scan.
                        break;
                    }
                }
            } else if ("3".equals(resultFields[7])) {
            } else if ("4".equals(resultFields[7])) {
            } else if ("5".equals(resultFields[7])) {
            } else if ("6".equals(resultFields[7])) {
            }
            // Set for every kind once field 0 is not "0", including kinds that changed nothing, so
            // the friend screen repaints after each such reply.
            AppConfig.repaintRequested = true;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealLogin() error: " + e);
            return;
        }
    }

    /** 处理好友操作的返回 */
    private void operateFriend() {
        try {
            String[] infoFields = RequestTemplates.operateFriendRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return;
            }
            Alert alert = new Alert("系统提示");
            alert.setString(resultFields[2]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealFrdOperate() error: " + e);
            return;
        }
    }

    /** 解析用户信息并保存 */
    private void loadUserInfo() {
        try {
            String[] infoFields = RequestTemplates.userInfoRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null || resultFields[0].length() <= 0) {
                return;
            }
            AppConfig.userInfo = resultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetUserInfo() error: " + e);
            return;
        }
    }

    /** 处理转账返回并提示 */
    private void sendMoney() {
        try {
            String[] infoFields = RequestTemplates.sendMoneyRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            Alert alert = new Alert("系统提示");
            alert.setString(resultFields[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealSendMoney() error: " + e);
            return;
        }
    }

    /** 解析宠物消息 */
    private void receivePetMessage() {
        try {
            String[] infoFields = RequestTemplates.petMessageRequest;
            String[] resultFields = TagParser.extractNestedTagFields(xmlSource, serverTag, bodyTag, infoFields);
            String[] info = {"10000", "BB精灵", "", "0", "0", "0", "0", "0", "LT"};

            info[0] = resultFields[0];
            info[2] = resultFields[1];
            info[3] = resultFields[2];
            info[4] = resultFields[3];
            AppConfig.emotionFlags = info;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealPetMsg() error: " + e);
            return;
        }
    }

    /** 获取宠物属性并更新 */
    private void loadPetInfo() {
        try {
            String[] infoFields = RequestTemplates.petInfoRequest;
            String[] resultFields = TagParser.extractNestedTagFields(xmlSource, serverTag, bodyTag, infoFields);
            // Only status "0" counts as success.
            if ("0".equals(resultFields[0])) {
                try {
                    // All six fields (3 to 8) are parsed before setPetStats runs. One non-numeric
                    // field skips the whole update and leaves petLoaded unchanged.
                    GameUtil.setPetStats(0, Integer.parseInt(resultFields[3]), Integer.parseInt(resultFields[4]),
                        Integer.parseInt(resultFields[5]), Integer.parseInt(resultFields[6]),
                        Integer.parseInt(resultFields[7]), Integer.parseInt(resultFields[8]));
                    AppConfig.petLoaded = true;
                } catch (NumberFormatException nfe) {
                }
            }
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetPetInfoValue() error: " + e);
            return;
        }
    }

    /** 获取商品列表并选择第一个商品 */
    private void loadGoodsList() {
        try {
            AppConfig.selectedIndex = 0;
            String[] infoFields = RequestTemplates.goodsListRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.goodsList = vecResultFields;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetGoodsList() error: ");
        }
        // This logging runs outside the try, so the first record needs at least ten fields or the
        // exception reaches the caller of dispatch.
        System.out.println("vecAllGoodsList======");
        if (AppConfig.goodsList != null && AppConfig.goodsList.size() > 0) {
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[0]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[1]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[2]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[3]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[4]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[5]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[6]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[7]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[8]);
            System.out.println(((String[]) AppConfig.goodsList.elementAt(0))[9]);
        }
    }

    /** 获取背包中的商品列表 */
    private void loadBagGoods() {
        try {
            AppConfig.selectedIndex = 0;
            String[] infoFields = RequestTemplates.bagGoodsRequest;
            Vector vecResultFields = TagParser.parseRecords(this.xmlSource, this.serverTag, this.bodyTag, this.bodyInfoTag, infoFields);
            AppConfig.bagGoods = vecResultFields;
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGetGoodsList() error: ");
            return;
        }
    }

    /** 处理使用物品的返回结果 */
    private void useGoods() {
        try {
            String[] infoFields = RequestTemplates.useGoodsRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            // "0".endsWith(s) holds when s is "0" or empty, so an empty status also takes this
            // branch.
            if ("0".endsWith(resultFields[0])) {
                try {
                    // When itemInUse is 1, the item at selectedIndex in bagGoods must exist. Its
                    // fields 8 and 9 are parsed only for logging.
                    if (AppConfig.itemInUse == 1) {
                        System.out.println("使用物品!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        // An index outside bagGoods throws here; the outer catch logs it and the
                        // reply text below is not shown.
                        String[] good = (String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex);
                        System.out.println("####" + Integer.parseInt(good[9]));
                        System.out.println("####" + Integer.parseInt(good[8]));
                    }
                } catch (NumberFormatException nfe) {
                }
            }
            // !"".endsWith(s) holds only for a non-empty s. In that case the reply text is shown
            // on a TextPageCanvas and BackgroundRequest.performRequest(0) is started. A null field
            // 1 throws and is caught below.
            if (!"".endsWith(resultFields[1])) {
                System.out.println("iGoodsSelect========" + AppConfig.selectedIndex);
                MainMIDlet.setScreen(new TextPageCanvas(resultFields[1]));
                BackgroundRequest.performRequest(0);
            }
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealGoods....() error: " + e);
            return;
        }
    }

    /** 修改资料 */
    private void updateUserInfo() {
        try {
            String[] infoFields = RequestTemplates.updateUserInfoRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            Alert alert = new Alert("修改资料");
            alert.setString(resultFields[1]);
            alert.setTimeout(2000);
            MainMIDlet.setScreen(alert);
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealUpdateUserInfo() error: " + e);
            return;
        }
    }

    /** 验证登录信息 */
    private void checkLogin() {
        try {
            String[] infoFields = RequestTemplates.checkLoginRequest;
            String[] resultFields = TagParser.extractNestedTagFields(this.xmlSource, this.serverTag, this.bodyTag, infoFields);
            if (resultFields[0] == null) {
                return;
            }
            if (resultFields[0].length() > 0) {
                return;
            }
            return;
        } catch (Exception e) {
            System.out.println("XmlGetValues.dealLogin() error: " + e);
            return;
        }
    }
}
