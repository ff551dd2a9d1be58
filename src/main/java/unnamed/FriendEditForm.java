/*
 * Builds a form that adds, changes or deletes one friend, as chosen by the mode string. It shows
 * the uneditable ID, an editable name and a three-entry category popup. The action command passes
 * the mode, ID, name and selected category index to a new ServerRequestTask. The cancel command
 * returns to a new FriendListCanvas.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * 好友编辑页面
 */
public final class FriendEditForm extends Form implements CommandListener {
	private TextField nameField;

	private TextField idField;

	private ChoiceGroup categoryChoice;

	private Command actionCommand;

	private Command cancelCommand;

	private String mode = "0";

	/**
	 * 构造函数
	 */
	public FriendEditForm(String mode, String serverID, String nickname,
			String category) {
		super("修改好友信息");

		this.mode = mode;

		idField = new TextField("ID号:", serverID, 16, TextField.UNEDITABLE);

		nameField = new TextField("好友名:", nickname, 16, TextField.ANY);

		int categoryIndex = 0;

		// A category that is not a number falls back to index 0. A number outside 0 to 2 makes
		// setSelectedIndex throw IndexOutOfBoundsException.
		try {
			categoryIndex = Integer.parseInt(category);
		} catch (NumberFormatException e) {
			// fall back to the first category
		}

		String[] categoryNameList = new String[] { "普通好友", "蜜友", "黑名单" };

		categoryChoice = new ChoiceGroup("好友类别:", Choice.POPUP, categoryNameList,
				null);

		categoryChoice.setSelectedIndex(categoryIndex, true);

		// Mode "3" also puts a confirmation prompt above the fields. Any mode other than "1", "2"
		// or "3" gets a generic OK label.
		if ("1".equals(mode)) {
			actionCommand = new Command("添加", Command.OK, 0);
		} else if ("2".equals(mode)) {
			actionCommand = new Command("修改", Command.OK, 0);
		} else if ("3".equals(mode)) {
			append("真的要删除下面这个好友吗?");
			actionCommand = new Command("删除", Command.OK, 0);
		} else {
			actionCommand = new Command("确定", Command.OK, 0);
		}

		cancelCommand = new Command("取消", Command.CANCEL, 0);

		append(idField);
		append(nameField);
		append(categoryChoice);

		addCommand(actionCommand);
		addCommand(cancelCommand);

		setCommandListener(this);
	}

	/**
	 * 菜单动作
	 */
	public final void commandAction(Command targetCommand, Displayable display) {
		if (targetCommand == actionCommand) {
			new ServerRequestTask(mode, idField.getString(), nameField
					.getString(), categoryChoice.getSelectedIndex());
		}

		if (targetCommand == cancelCommand) {
			MainMIDlet.setScreen(new FriendListCanvas());
		}
	}
}
