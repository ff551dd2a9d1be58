/*
 * Text entry screen for one chat message, preset with AppConfig.messageValues[2] and limited to
 * 200 characters. Every command first stores the user name, the current text and petGender in
 * messageValues slots 0, 2 and 3. Send then shows a two-second alert for empty text or creates a
 * ChatMessageSender; the animation command opens an EmotionPickerCanvas; back opens a user list or
 * the friend list.
 */
package unnamed;

import com.normetor.minibb.MainMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class ChatInputBox extends TextBox implements CommandListener {
    private Command sendCommand = new Command("发送", Command.SCREEN, 0);
    private Command animCommand = new Command("选择动画", Command.SCREEN, 1);
    private Command backCommand = new Command("返回", Command.BACK, 0);
    
    public ChatInputBox() {
    	//设置输入框
        super("输入内容", AppConfig.messageValues[2], 200, TextField.ANY);
        this.addCommand(sendCommand);
        this.addCommand(animCommand);
        this.addCommand(backCommand);
        this.setCommandListener(this);
        
    }
    //聊天输入框命令处理
    public final void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
    	//接收输入框用户信息
    	AppConfig.messageValues[0] = AppConfig.userName;
        // The text is saved before the command is checked, so it is kept on back or picking an
        // animation and becomes the preset of the next box.
        AppConfig.messageValues[2] = this.getString();
        AppConfig.messageValues[3] = AppConfig.petGender; // type
        
    	
        if (c == sendCommand) {
        	
        	//判断用户输入的每条信息不能为空
            if(this.getString().length()<1){
        		Alert alert = new Alert("错误提示");
            	alert.setString("对不起,不能发空消息!");
            	alert.setTimeout(2000);
            	MainMIDlet.setScreen(alert);
            }else{
            	// The object is only constructed here and not stored.
            	new ChatMessageSender();
                
            	}
        }
        //选择动画
        if (c == animCommand) {
      			MainMIDlet.setScreen(new EmotionPickerCanvas());
      	}
        
       
		if (c == backCommand) {   	    
			// fromUserList decides which list the back command returns to.
			if(AppConfig.fromUserList == true){
				
				MainMIDlet.setScreen(new UserListScreen(true));
			}else{
				MainMIDlet.setScreen(new FriendListCanvas());
			}
		}
    }
}
