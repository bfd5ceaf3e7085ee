/*
 * Request body for one chat message, holding receiver, sender, text, time and IP address as
 * strings.
 */
package com.quarora.yesbde.api.SendChatMsg;

public class SentChatData {

	String receiverId,senderId,message,chatTime,ipAddress;
	
	public SentChatData(String userId, String freindsId, String message, String chatTime, String ipAddress){
		
		// The constructor takes the sender first and the receiver second, while the fields declare
		// the receiver first, so userId becomes senderId and freindsId becomes receiverId.
		this.receiverId = freindsId;
		this.senderId = userId;
		this.message = message;
		this.chatTime = chatTime;
		this.ipAddress = ipAddress;
	}
}
