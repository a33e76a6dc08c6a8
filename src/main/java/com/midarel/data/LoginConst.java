/*
 * Holds the fixed values for the login and registration screens: dialog button labels, preference
 * keys for the username, password, account history, user id, real name and session id, and the
 * Chinese toast messages shown after failed or successful steps. Each member is a public static
 * final String or int constant, so its value is compiled into every class that reads it.
 */
package com.midarel.data;

public class LoginConst {

	// 默认弹框确认
	public static final String OK = "确认";

	// 默认取消
	public static final String CANCEL = "取消";

	// 默认完成
	public static final String COMPLETE = "完成";

	// 用户名
	public static final String PREF_USERNAME_KEY = "username";

	/**
	 * 历史账号列表
	 */
	public static final String PREF_HISTORY_USERNAME_KEY = "history_account_list";
	/**
	 * 历史账号列表最大存储数
	 */
	public static final int MAX_NUM_HISTORY_ACCOUNT = 5;

	// 密码
	public static final String PREF_PASSWORD_KEY = "password";

	// userId key
	public static final String PREF_USER_ID = "userId";

	/**
	 * 登录后的用户名
	 */
	public static final String PREF_USER_NAME = ".tnc";

	/**
	 * 更新用户名
	 */
	public static final String PREF_UPDATE_NAME = ".upd";

	/**
	 * 姓名
	 */
	public static final String PREF_REAL_NAME = "realName";
	 /** sessionId. */
	 public   static final String PREF_SESSION_ID = "sessionId";

	// toast hint
	public static final String TOAST_REGISTER_ERROR = "注册失败";// 注册失败

	/**
	 * The text asks for a correct phone number or account, so one message covers both kinds of
	 * login name.
	 */
	public static final String TOAST_NULL_USERNAME = "请输入正确的手机号或账号~";// 用户名为空

	/**
	 * This has the same text as TOAST_NO_PASSWORD_PATTERN further down, but the two are separate
	 * constants, so editing one leaves the other as it is.
	 */
	public static final String TOAST_NULL_PASSWORD = "请输入密码~";// 密码为空

	public static final String TOAST_ERROR_GETCAPTCHA = "获取验证码出错，请稍后再试";// 获取验证码出错

	public static final String TOAST_ERROR_REGISTER = "注册账户出错，请稍后再试";// 注册账户出错

	public static final String TOAST_ERROR_PASSWORD = "密码错误~";// 密码错误

	public static final String TOAST_ERROR_CAPTCHA = "验证码有误~";// 验证码有误

	public static final String TOAST_CAPTCHA_EXPIRE = "验证码错误，请重新获取~";// 验证码过期

	public static final String TOAST_ALREADY_CAPTCHA = "验证码已发送，请注意查收~";// 已发送验证码

	public static final String TOAST_REGISTER_SUCCESS = "注册成功！";// 注册成功

	public static final String TOAST_PHONENUMBER_NOT_EXIST = "该号码未注册~";// 号码未注册

	public static final String TOAST_PHONENUMBER_EXIST = "此手机已注册，可以直接登录~";// 号码已注册

	public static final String TOAST_UPDATE_PASSWORD_SUCCESS = "密码已更新";// 密码已更新

	public static final String TOAST_UPDATE_PASSWORD_ERROR = "重置密码失败";// 重置密码失败

	public static final String TOAST_NO_CAPTCHA = "请输入验证码~";// 缺少验证码

	public static final String TOAST_NO_PASSWORD_PATTERN = "请输入密码~";// 缺少密码

	/**
	 * The message spells out the password rule: at least two kinds from digits, letters and
	 * symbols (Chinese or English), and 6 to 20 characters long.
	 */
	public static final String TOAST_ERROR_PASSWORD_PATTERN = "数字、字母、字符（中文和英文），至少两种组合，6-20字符";// 密码不规范

	public static final String TOAST_NO_CONTACT_NAME_PATTERN = "请输入姓名~";// 没有姓名

	/**
	 * The message gives the name limit as at most five Chinese characters.
	 */
	public static final String TOAST_ERROR_CONTACT_NAME_PATTERN = "姓名不符合规则（5个中文字符以内），请重新输入~";// 姓名不符合规则

	public static final String TOAST_ERROR_PHONENUMBER = "请输入正确的手机号~";// 手机号码错误

	public static final String TOAST_NO_PHONENUMBER = "请输入手机号~";// 输入手机号码

	public static final String TOAST_GET_CAPTCHA_FAILED = "验证码发送失败，请重新获取~";// 验证码失败

	public static final String TOAST_OLD_PASSWORD_ERROR = "原密码错误，请重新获取~";// 原密码错误

}
