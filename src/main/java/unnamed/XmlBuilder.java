package unnamed;

/**
 * XML 请求报文构造器（纯静态方法类）.
 *
 * <p>所有发往游戏服务器的通信均使用 utf-8 编码的 XML 格式, 结构统一为:</p>
 * <pre>{@code
 * <client>
 *   <infoType>[类型码]</infoType>
 *   <body>
 *     <[字段名]>[值]</[字段名]>  ...多个字段
 *   </body>
 * </client>
 * }</pre>
 */
public final class XmlBuilder {

    /**
     * 构造标准请求 XML.
     *
     * @param infoType xml 节点中 infoType 的值
     * @param fieldNames 请求字段名数组 (如 {@code RequestTemplates.requestFields})
     * @param values 与字段名一一对应的数据值数组
     * @return 完整的 XML 请求字符串
     */
    public static String buildRequestXml(String infoType, String[] fieldNames,
                                         String[] values) {
        // Names and values are appended as they are, without escaping, so they must already be
        // valid XML text. Example: infoType "1104" with one field a=1 gives
        // ...<infoType>1104</infoType><body><a>1</a></body></client>.
        String xml = new StringBuffer(
                "<?xml version=\"1.0\" encoding=\"utf-8\" ?><client>"
        ).append("<infoType>").append(infoType).append("</infoType>")
                .append("<body>").toString();

        // values needs at least fieldNames.length entries, or this throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored, and no fields gives an empty
        // body.
        for (int i = 0; i < fieldNames.length; i++) {
            xml = new StringBuffer(xml)
                    .append("<").append(fieldNames[i]).append(">")
                    .append(values[i])
                    .append("</").append(fieldNames[i]).append(">")
                    .toString();
        }

        xml = new StringBuffer(xml)
                .append("</body>").append("</client>")
                .toString();

        return xml;
    }

    /**
     * 构造错误提示 XML.
     *
     * @param errCode 错误码
     * @param errDescript 错误描述文本
     * @return 完整的错误 XML 字符串
     */
    public static String buildErrorXml(String errCode, String errDescript) {
        // infoType is always 0 here, which ServerRequestTask treats as a failed response.
        return new StringBuffer(
                "<?xml version=\"1.0\" encoding=\"utf-8\" ?><client>"
        ).append("<infoType>0</infoType>")
                .append("<foundError>")
                .append("<errCode>").append(errCode).append("</errCode>")
                .append("<errDescript>").append(errDescript).append("</errDescript>")
                .append("</foundError>")
                .append("</client>")
                .toString();
    }
}
