package unnamed;

/**
 * 城镇地图加载器 - 医院、矿场、工地 (地图索引 6-8)
 */

public final class TownMap {
    /**
     * Parallel arrays: index i belongs to map i. The exit values lead back to street 2 and the
     * NPC values are the ones PetGameCanvas checks for maps 6 to 8.
     */
    private String[] townNames = {"医院", "矿场", "工地"};
    private String[] townCodes = {"yiyuan", "kuangchang", "gongdi"};
    private int[][] exits = {{47, 57}, {11, 11}, {11, 11}};
    private int[][] npcs = {{36, 37}, {19, 20, 25, 26}, {19, 20, 25, 26}};

    /** Map size in 16-pixel cells, the wall and floor tiles, and where the pet enters. */
    private static final int COLUMNS = 12;
    private static final int ROWS = 14;
    private static final int WALL = 60;
    private static final int FLOOR = 63;

    public final TileMapData getTown(int id) {
        return build(2, id, townNames[id], townCodes[id], exits[id], new int[][] {npcs[id]});
    }

    /**
     * Builds a walled map: the two exit cells sit in the middle of the bottom wall, and each NPC
     * takes a 2x2 block (values 0-1 on row 2, values 2-3 on row 3) spread across the top. The pet
     * enters above the exit.
     */
    static TileMapData build(int stage, int id, String name, String code, int[] exit, int[][] npcTiles) {
        int[][] ground = new int[ROWS][COLUMNS];
        int[][] decor = new int[ROWS][COLUMNS];
        int[][] object = new int[ROWS][COLUMNS];
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                ground[row][column] = FLOOR;
                if (row == 0 || row == ROWS - 1 || column == 0 || column == COLUMNS - 1) {
                    decor[row][column] = WALL;
                }
            }
        }
        decor[ROWS - 1][COLUMNS / 2 - 1] = exit[0];
        decor[ROWS - 1][COLUMNS / 2] = exit[1];
        for (int n = 0; n < npcTiles.length; n++) {
            // One NPC stands in the middle; three stand left, middle and right.
            int column = npcTiles.length == 1 ? COLUMNS / 2 - 1 : 1 + n * 4;
            for (int k = 0; k < npcTiles[n].length; k++) {
                decor[2 + k / 2][column + k % 2] = npcTiles[n][k];
            }
        }
        return new TileMapData(stage, id, name, 16, 16, GameUtil.loadImage(code),
                ground, decor, object, new int[] {(COLUMNS / 2 - 1) * 16 + 4, 9 * 16}, new int[] {-1, -1});
    }
}
