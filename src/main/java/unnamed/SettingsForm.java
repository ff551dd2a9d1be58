/*
 * Lets the user edit four session settings: poll period, inbox size, sound and auto-login. Each is
 * shown as a popup ChoiceGroup preset from AppConfig. On the OK command, commandAction maps the
 * chosen indices back into AppConfig and restarts the poller. It then rewrites the stored userInfo
 * record with the new autoLogin value, keeping that record's other fields. Both OK and cancel
 * return to the town screen.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/** 设置表单 - 自动登录、刷新间隔等 */
public final class SettingsForm extends Form implements CommandListener {
  private Command okCommand;
  private Command cancelCommand;
  private ChoiceGroup refreshChoice;
  private ChoiceGroup mailboxChoice;
  private ChoiceGroup soundChoice;
  private ChoiceGroup autoLoginChoice;

  public SettingsForm() {
    super("系统设置");
    String[] labels = {
      "10秒", "30秒", "2分钟", "5分钟", "10分钟"
    };
    // Index i maps to 10 s, 30 s, 2 min, 5 min or 10 min in milliseconds; commandAction holds the
    // same table, so the two must change together.
    refreshChoice = new ChoiceGroup("刷新频率:", Choice.POPUP, labels, null);
    // A pollPeriod matching none of these leaves the popup's default selection.
    if (AppConfig.pollPeriod == 10000) {
      refreshChoice.setSelectedIndex(0, true);
    }
    if (AppConfig.pollPeriod == 30000) {
      refreshChoice.setSelectedIndex(1, true);
    }
    if (AppConfig.pollPeriod == 120000) {
      refreshChoice.setSelectedIndex(2, true);
    }
    if (AppConfig.pollPeriod == 300000) {
      refreshChoice.setSelectedIndex(3, true);
    }
    if (AppConfig.pollPeriod == 600000) {
      refreshChoice.setSelectedIndex(4, true);
    }
    labels =
        (new String[] {
          "30条", "50条", "100条"
        });
    mailboxChoice = new ChoiceGroup("收件箱大小:", Choice.POPUP, labels, null);
    // Indices 0 to 2 stand for 30, 50 and 100 items, mirrored in commandAction.
    if (AppConfig.maxItems == 30) {
      mailboxChoice.setSelectedIndex(0, true);
    }
    if (AppConfig.maxItems == 50) {
      mailboxChoice.setSelectedIndex(1, true);
    }
    if (AppConfig.maxItems == 100) {
      mailboxChoice.setSelectedIndex(2, true);
    }
    labels =
        (new String[] {
          "打开", "关闭"
        });
    soundChoice = new ChoiceGroup("声音设置:", Choice.POPUP, labels, null);
    // Index 0 ("打开") means sound on and index 1 means off.
    if (AppConfig.soundEnabled) {
      soundChoice.setSelectedIndex(0, true);
    } else {
      soundChoice.setSelectedIndex(1, true);
    }
    labels =
        (new String[] {
          "否", "是"
        });
    autoLoginChoice = new ChoiceGroup("自动登录:", Choice.POPUP, labels, null);
    // Option index 1 ("是") stands for autoLogin 1. The selected index is stored back as is, so
    // autoLogin becomes 0 or 1.
    if (AppConfig.autoLogin == 1) {
      autoLoginChoice.setSelectedIndex(1, true);
    } else {
      autoLoginChoice.setSelectedIndex(0, true);
    }
    
    okCommand = new Command("确定", Command.SCREEN, 0);
    cancelCommand = new Command("取消", Command.BACK, 1);
    append(refreshChoice);
    append(mailboxChoice);
    append(soundChoice);
    append(autoLoginChoice);
    addCommand(okCommand);
    addCommand(cancelCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    // Any command other than OK skips all saving and only returns to the town screen.
    if (c == okCommand) {
      if (refreshChoice.getSelectedIndex() == 0) {
        AppConfig.pollPeriod = 10000;
      }
      if (refreshChoice.getSelectedIndex() == 1) {
        AppConfig.pollPeriod = 30000;
      }
      if (refreshChoice.getSelectedIndex() == 2) {
        AppConfig.pollPeriod = 120000;
      }
      if (refreshChoice.getSelectedIndex() == 3) {
        AppConfig.pollPeriod = 300000;
      }
      if (refreshChoice.getSelectedIndex() == 4) {
        AppConfig.pollPeriod = 600000;
      }
      // Restarted so the new pollPeriod takes effect.
      ServerPoller.instance.restart();
      if (mailboxChoice.getSelectedIndex() == 0) {
        AppConfig.maxItems = 30;
      }
      if (mailboxChoice.getSelectedIndex() == 1) {
        AppConfig.maxItems = 50;
      }
      if (mailboxChoice.getSelectedIndex() == 2) {
        AppConfig.maxItems = 100;
      }
      if (soundChoice.getSelectedIndex() == 0) {
        AppConfig.soundEnabled = true;
      } else {
        AppConfig.soundEnabled = false;
      }
      AppConfig.autoLogin = autoLoginChoice.getSelectedIndex();
      // Reads record 1 of the "userInfo" store, which holds one saveUserInfo element.
      RecordStoreHelper store = new RecordStoreHelper("userInfo");
      byte[] userInfo = null;
      try {
        // If the load fails, userInfo stays null and the stored record is left as it was, while
        // the AppConfig changes above still apply.
        userInfo = store.loadRecord(1);
      } catch (Exception e) {
      }
      if (userInfo != null) {
        String userInfoStr = RecordStoreHelper.decodeUtf(userInfo);
        String[] tagNames = {
          "userID", "passowrd", "saveInfo", "autoLogin", "connType"
        };
        // The same tag names are written back unchanged in the XML below, so only autoLogin
        // changes when the record is rebuilt.
        String[] fields = TagParser.extractTagFields(userInfoStr, "saveUserInfo", tagNames);
        try {
          String xml =
              "<saveUserInfo><userID>"
                  + fields[0]
                  + "</userID><passowrd>"
                  + fields[1]
                  + "</passowrd>"
                  + "<saveInfo>"
                  + fields[2]
                  + "</saveInfo><autoLogin>"
                  + autoLoginChoice.getSelectedIndex()
                  + "</autoLogin>"
                  + "<connType>"
                  + fields[4]
                  + "</connType></saveUserInfo>";
          // The old store is deleted before the rebuilt element is added, so the result is one
          // record, not an extra one.
          store.deleteStore();
          if (xml != null) {
            store.addRecord(xml);
          }
        } catch (Exception e) {
        }
      }
    }
    // Both the OK and cancel paths end here.
    AppConfig.town.start();
    MainMIDlet.setScreen(AppConfig.town);
  }
}
