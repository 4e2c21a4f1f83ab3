/*
 * Plain data holder pairing a message string with an array of User_det records, exposed only
 * through getters and setters, with a text form for logging.
 */
package com.evnenex.evnenex.Home_Folder.Homo_Pojo;

public class HData {
	private String message;

	private User_det[] user_det;

	public String getMessage ()
	{
		return message;
	}

	public User_det[] getUser_det()
	{
		return user_det;
	}

	public void setMessage (String message)
	{
		this.message = message;
	}

	public void setUser_det (User_det[] user_det)
	{
		this.user_det = user_det;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [message = "+message+", user_det = "+user_det+"]";
	}
}
