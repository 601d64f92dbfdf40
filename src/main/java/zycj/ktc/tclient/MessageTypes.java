/*
 * Integer message codes, each with a Chinese description, grouped by a six-digit prefix per
 * service block: 11xxxx member, 12xxxx registration, 13xxxx parking, 14xxxx berth, 15xxxx finance,
 * 16xxxx system, 17xxxx the next block, 18xxxx service-center payment and 19xxxx activity. Control
 * codes sit apart as small values: -100, 0, 1, 20, 102, 300 and 301, plus the debug code 199991.
 * Every value in the interface is distinct. Source order does not follow numeric order: the 19xxxx
 * block comes before 18xxxx, and 180002 is listed before 180001.
 */
package zycj.ktc.tclient;

/**
 * Fields declared in an interface are implicitly public static final, so each is a compile-time
 * constant. Classes that use a constant get its value inlined, so after changing a number, every
 * class that uses it must be recompiled. A new code should take a free number inside its block.
 * For example, the next member code would be 110010 and the next berth code 140016. Reusing an
 * existing value would make two names stand for the same code.
 */
public interface MessageTypes {
	/** 毒药消息 **/
	public static final int POISON = -100;
	
	/**调试消息*/
	public static final int TEST = 199991;
	
	/**握手包*/
    public static final int ACK=1;
    /**消息服务器心跳包*/
    public static final int MSG_SERVER_HEARTBEAT=0;
    /**系统时间*/
    public static final int SYS_TIME=20;
	
	/** 会话无效 */
	public static final int USR_SESSION_INVALID = 102;
	
	 ////////////////////////////////////////////////////////
    /////////////会员服务//////////////////////////////////
    //////////////////////////////////////////////////////
	/**登录*/
    public static final int USER_LOGON=110000;
    /**修改密码*/
    public static final int USER_MPWD=110001;
    /**忘记密码*/
    public static final int FORGET_PASSWORD=110002;
    /**取验证码*/
    public static final int GET_VERIFY_CODE=110003;
    /**注册会员*/
    public static final int USER_REGISTER=110004;
    /**客户反馈意见/投诉建议*/
    public static final int USER_FEEDBACK=110005;
    /**查询会员信息*/
    public static final int QUERY_MEMBER_INFO = 110006;
    /**修改会员基本资料*/
    public static final int MEMBER_UPDATE_INFO = 110007;
    /**修改会员CID*/
    public static final int MEMBER_CID = 110008;
    
    /**会员实名登记*/
    public static final int MEMBER_UPDATE_REALNAME = 110009;
    
    ////////////////////////////////////////////////////////
    /////////////注册服务//////////////////////////////////
    //////////////////////////////////////////////////////
    /**查询注册信息*/
    public static final int APPLY_SEARCH_RSAR = 120001;
    /**申请提交*/
    public static final int APPLY_SUBMIT = 120002;
    /**注册提交注册信息*/
    public static final int SUBMIT_REG_INFO = 120003;
    /**查询已提交申请，即简单查询记录*/
    public static final int APPLY_QUERY_SIMPLE_RECORD = 120004;
    /**查询申请详情*/
    public static final int APPLY_QUERY_INFO = 120005;
    /**重新提交申请*/
    public static final int APPLY_RESUBMIT = 120006;
    
    ////////////////////////////////////////////////////////
    /////////////停车服务////////////////////////////////////
    //////////////////////////////////////////////////////
    /**已审批车场查询*/
  	public static final int APPROVED_QUERY_PARKINGNO = 130001;
  	/**车位出租提交*/
  	public static final int SUBMIT_PUBLISH = 130002;
  	/**已出租车位查询*/
  	public static final int PUBLISHED_QUERY_PARKINGNO = 130003;
  	/**已出租车位查询_查询已出租车位停车记录_出租记录*/
  	public static final int QUERY_RENT_RECORD = 130004;
  	/**已出租车位查询_查询已出租车位停车记录_查询某条出租记录详细*/
  	public static final int QUERY_RENT_INFO = 130005;
  	
  	////////////////////////////////////////////////////////
    /////////////泊位服务//////////////////////////////////
    //////////////////////////////////////////////////////
    /**我要停车|查询已出租车位*/
  	public static final int QUERY_PUBLISHED_FREE_PARKING = 140001;
  	/**查询单个泊位*/
  	public static final int QUERY_SINGLE_PARKING_INFO = 140002;
  	
  	/**预定车位*/
  	public static final int RESERVE_PARKING = 140003;
  	/** 开始预约停车*/
  	public static final int BEGIN_RESERVE_PARKING = 140004;
  	/** 查询最近一次停车交易*/
  	public static final int QUERY_LAST_PARKING_TRANSACTION = 140005;
  	/** 取消预约停车*/
  	public static final int CANCEL_PARKING_TRANSACTION = 140006;
  	/**确认入场*/
  	public static final int CONFIRM_PARKING_TRANSACTION = 140007;
  	/**完成停车*/
  	public static final int COMPLETE_PARKING_TRANSACTION = 140008;
  	/**开始延时停车*/
  	public static final int BEGIN_DELAY_PARKING = 140009;
  	/**延时停车*/
  	public static final int DELAY_PARKING = 140010;
  	/**查询欠费信息*/
  	public static final int QUERY_ARREAR = 140011;
  	/**停车记录*/
  	public static final int QUERY_PARKING_RECORD = 140012;
  	/** 获取停车详情*/
  	public static final int QUERY_PARKING_INFO = 140013;
  	/**欠费缴费*/
  	public static final int PAY_ARREAR = 140014;
  	/**通知泊位车辆进入（泊位预警）*/
  	public static final int ENTER_LIKE = 140015;
  	
  	////////////////////////////////////////////////////////
    /////////////金融服务/////////////////////////////////////
    //////////////////////////////////////////////////////
  	/**查询余额*/
  	public static final int QUERY_FIN_ACCOUNT_BALANCE = 150001;
  	/**更新支付密码*/
  	public static final int UPDATE_FIN_ACCOUNT_PAYPWD = 150002;
  	/**充值*/
  	public static final int RECHARGE_FIN_ACCOUNT = 150003;
  	/**查询交易记录*/
  	public static final int QUERY_FIN_TRANSACTION_RECORD = 150004;
  	/**查询交易明细*/
  	public static final int QUERY_FIN_TRANSACTION_INFO = 150005;
  	/**更新支付密码的门槛金额*/
  	public static final int UPDATE_PWD_REQUIRED_AMOUNT = 150006;
  	/**提现*/
  	public static final int REDEEM = 150007;
  	/**查询提现账户*/
  	public static final int QUERY_REDEEM_BANK_CARD = 150008;
  	
  	////////////////////////////////////////////////////////
    /////////////系统服务/////////////////////////////////////
    //////////////////////////////////////////////////////
    /**查询广播消息记录*/
  	public static final int QUERY_BROADCAST_MESSAGE_RECORD = 160001;
  	/**查询版本*/
  	public static final int QUERY_VERSION=160002;
  	/**上报客户端异常信息*/
  	public static final int UPLOAD_APP_ERROR=160003;
  	
  	////////////////////////////////////////////////////////
    /////////////云点也服务///////////////////////////////////
    //////////////////////////////////////////////////////
  	/**查询我的订场记录*/
	public static final int YDY_QUERY_RESERVED_RECORD = 170001;
	/**查询我的订场详细信息*/
	public static final int YDY_QUERY_RESERVED_PARKING_INFO = 170002;
	/**我的停车记录*/
	public static final int YDY_QUERY_PARKING_RECORD = 170003;
	/**查询服务指南*/
	public static final int QUERY_GUIDE_INFO = 170004;
	/**我的快易电/KYD*/
  	public static final int MY_KYD = 170005;
	/**我的云点也余额*/
  	public static final int YDY_FIN_ACCOUNT_BALANCE= 170006;
	/**查询我的消息记录*/
  	public static final int YDY_QUERY_MESSAGE_RECORD= 170007;
	/**查询我的账户操作记录*/
  	public static final int YDY_QUERY_OPERATION_RECORD= 170008;
  	
  	////////////////////////////////////////////////////////
    /////////////活动服务///////////////////////////////////
    //////////////////////////////////////////////////////
  	public static final int QUERY_ACTIVITY=190001;
  	
  	////////////////////////////////////////////////////////
    /////////////服务中心支付///////////////////////////////////
    //////////////////////////////////////////////////////
  	/**查询欠费金额*/
  	public static final int CB_QUERY_ARREAR=180002;
  	
	/**余额支付*/
  	public static final int CB_PAY =180001;
  	
	/**支付欠费*/
  	public static final int CB_PAY_ARREAR =180003;
  	
	/**查询支付结果*/
  	public static final int CB_QUERY_PAY_RESULT =180004;
  	
  	
    ////////////////////////////////////////////////////////
    /////////////系统推送消息/////////////////////////////////////
    //////////////////////////////////////////////////////
    /**推送消息*/
  	public static final int SYS_PUSH = 300;
  	/**接受到消息的回执*/
  	public static final int SYS_PUSH_RECEIPT = 301;
}
