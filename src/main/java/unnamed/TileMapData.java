package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * 三层TiledLayer地图数据容器，三层共用同一瓦片图集.
 *
 * <p>地图索引计算公式：stage * 3 + level.</p>
 */
public final class TileMapData {

    /** 起始点坐标. */
    public int[] origin = new int[2];

    /** 目标点坐标，默认 {-1, -1}. */
    public int[] target = {-1, -1};

    /** 地图所属层级. */
    private int stage = 0;

    /** 地图在该层级中的序号. */
    private int level = 0;

    /** 地图显示名称. */
    public String name = "";

    /** 第一层瓦片. */
    public TiledLayer groundLayer;

    /** 第二层瓦片. */
    public TiledLayer decorLayer;

    /** 第三层瓦片. */
    public TiledLayer objectLayer;

    /** @param stage 层级编号
     * @param level 序号
     * @param name 地图名称
     * @param tileWidth 瓦片宽度(像素)
     * @param tileHeight 瓦片高度(像素)
     * @param tileImage 瓦片图集
     * @param groundCells 第一层瓦片数据
     * @param decorCells 第二层瓦片数据
     * @param objectCells 第三层瓦片数据
     * @param origin 起始点坐标
     * @param target 目标点坐标 */
    public TileMapData(int stage, int level, String name, int tileWidth,
            int tileHeight, Image tileImage, int[][] groundCells, int[][] decorCells,
            int[][] objectCells, int[] origin, int[] target) {
        this.stage = stage;
        this.level = level;
        this.name = name;
        // origin and target keep the caller's arrays, so later changes to those arrays show here.
        this.origin = origin;
        this.target = target;
        // Size comes from groundCells: rows is the outer length and columns is the first row's
        // length. decorCells and objectCells must be at least as large, and an empty groundCells
        // throws.
        int rows = groundCells.length;
        int columns = groundCells[0].length;
        // TiledLayer takes columns before rows, and the image size must be a whole multiple of the
        // tile size.
        this.groundLayer = new TiledLayer(columns, rows, tileImage, tileWidth,
                tileHeight);
        this.decorLayer = new TiledLayer(columns, rows, tileImage, tileWidth,
                tileHeight);
        this.objectLayer = new TiledLayer(columns, rows, tileImage, tileWidth,
                tileHeight);

        // 逐个配置每个瓦片
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // setCell takes column then row, the reverse of the array indexing.
                this.groundLayer.setCell(column, row, groundCells[row][column]);
                this.decorLayer.setCell(column, row, decorCells[row][column]);
                this.objectLayer.setCell(column, row, objectCells[row][column]);
            }
        }
    }

    /** 返回地图索引: stage * 3 + level.
     *
     * @return 地图全局索引 */
    public final int getIndex() {
        // Example: stage 2, level 1 gives 7. Indices stay distinct only while level is 0 to 2.
        return this.stage * 3 + this.level;
    }
}
