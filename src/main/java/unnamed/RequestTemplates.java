/*
 * Holds the ordered field names for each request the client sends and each reply it reads, as
 * public static arrays shared across the program. A caller pairs one request list with a values
 * array of the same length and order. ClientHarness, for example, passes registerParams with
 * exactly ten values to XmlBuilder.buildRequestXml, so adding or moving a name here shifts every
 * value after it.
 */
package unnamed;

/**
 * 请求与应答报文的字段名表 - XmlBuilder 按顺序写出请求字段, ServerResponse/TagParser 按顺序读出应答字段
 */
public final class RequestTemplates
{
	// 请求字段
	public static String[] registerParams = {"userID", "password", "nickName", "mobile", "email", "sex", "birthday", "areaCode", "petSex", "petName"};
	/**
	 * Sent with code 1002; the harness fills loginType with 2 and version with a free-text tag.
	 */
	public static String[] LOGIN_FIELDS = {"userID", "password", "loginType", "version"};
	/**
	 * Paired with code 1003 and an eleven-value array whose positions must match, with oldPassword
	 * third and newPassword fourth.
	 */
	public static String[] requestKeys = {"userID", "nickName", "oldPassword", "newPassword", "mobile", "email", "sex", "birthday", "areaCode", "petSex", "petName"};
	public static String[] pollParams = {"userID"};
	public static String[] messageRequest = {"fromUserID", "toUserID", "content", "faceType", "faceID", "msgType"};
	public static String[] infoFields = {"userID", "pageNo"};
	/**
	 * Sent with code 1104, where operateType picks the action; the tests send 1 to add, 2 to
	 * rename and 3 to delete.
	 */
	public static String[] requestFields = {"userID", "operateType", "friendID", "friendName", "friendType"};
	public static String[] userInfoFields = {"userID", "queryUserID"};
	public static String[] queryParams = {"userID", "queryType", "queryUserID", "mobile", "ageRange", "sex", "areaCode", "birthday"};
	public static String[] giftFields = {"userID", "toUserID", "money"};
	public static String[] addFriendFields = {"userID", "content", "target"};
	public static String[] sessionParams = {"userID", "petOwnerID"};
	public static String[] statUpdateFields = {"userID", "money", "experience", "sinew", "charm", "hungriness", "healthiness"};
	public static String[] weatherFields = {"userID", "city"};
	public static String[] statusParams = {"userID", "goodsType"};
	public static String[] weatherParams = {"userID", "goodsType"};
	public static String[] itemActionFields = {"userID", "toUserID", "goodsID", "bagID", "operateType"};
	public static String[] COMIC_LIST_FIELDS = {"userID", "pageNo", "cartoonType"};
	public static String[] gameListTemplate = {"userID", "pageNo"};
	public static String[] ADD_FAVORITE_FIELDS = {"userID", "pageNo", "cartoonID", "sectionID", "operateType"};
	public static String[] recordListKeys = {"userID", "cartoonID"};
	public static String[] comicNewsTemplate = {"userID", "pageNo"};
	public static String[] tigerBoxInfoParams = {"userID"};
	public static String[] tigerBoxPlayParams = {"userID", "poolTotal", "score"};

	// 应答字段
	public static String[] defaultRequest = {"errCode", "errDescript"};
	public static String[] registRequest = {"resultCode", "resultMsg"};
	public static String[] loginRequest = {"resultCode", "serverIP", "serverPort", "nickName", "sex", "petSex", "petName"};
	public static String[] updateUserInfoRequest = {"resultCode", "resultMsg"};
	/**
	 * The tests read index 0 of each stored message as the read flag: "1" while unread and "0"
	 * once it has been opened.
	 */
	public static String[] receiveMessageRequest = {"flag", "fromUserID", "fromUserName", "content", "faceType", "faceID", "sendTime", "msgType"};
	public static String[] checkLoginRequest = {"resultCode"};
	/**
	 * One record per friend. The tests read index 1 as the shown name, index 4 as the online state
	 * ("1" or "0") and index 6 as friendType, so reordering shifts those positions.
	 */
	public static String[] friendListRequest = {"friendID", "friendName", "sex", "petSex", "online", "isOnline", "friendType"};
	public static String[] operateFriendRequest = {"resultCode", "friendID", "resultMsg"};
	/**
	 * The tests read index 0 as the queried userID and index 1 as the nickname.
	 */
	public static String[] userInfoRequest = {"userID", "nickName", "sex", "birthday", "areaCode", "email", "mobile", "petName", "money", "grade", "online"};
	public static String[] searchFriendRequest = {"userID", "nickName", "sex", "age", "areaCode", "isOnline"};
	public static String[] sendMoneyRequest = {"resultCode", "resultMsg"};
	public static String[] petMessageRequest = {"petID", "content", "faceType", "faceID"};
	/**
	 * From money onward it keeps the same order as statUpdateFields after userID.
	 */
	public static String[] petInfoRequest = {"resultCode", "petName", "petSex", "money", "experience", "sinew", "charm", "hungriness", "healthiness"};
	public static String[] weatherRequest = {"city", "weather", "temperature", "remark", "date"};
	public static String[] goodsListRequest = {"goodsID", "goodsName", "goodsDesc", "goodsType", "price", "experience", "sinew", "charm", "hungriness", "healthiness"};
	/**
	 * Differs from goodsListRequest by a leading bagID and no goodsDesc, so the same index names a
	 * different field in bag and shop records.
	 */
	public static String[] bagGoodsRequest = {"bagID", "goodsID", "goodsName", "goodsType", "price", "experience", "sinew", "charm", "hungriness", "healthiness"};
	public static String[] useGoodsRequest = {"resultCode", "resultMsg"};
	public static String[] allCartoonsRequest = {"cartoonID", "cartoonName"};
	public static String[] userCartoonsRequest = {"favoriteID", "cartoonID", "cartoonName"};
	public static String[] operateCartoonRequest = {"resultCode", "resultMsg"};
	public static String[] cartoonSectionsRequest = {"sectionID", "sectionName"};
	public static String[] cartoonNewsRequest = {"newsID", "newsTitle", "imageName"};
	public static String[] tigerBoxRequest = {"poolTotal", "poolMoney"};
}
