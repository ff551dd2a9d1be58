package unnamed;

/**
 * 学校地图加载器 - 技能学校、艺术学校 (地图索引 9-10)
 */

public final class CampusMap {
    /**
     * Parallel arrays: index i belongs to map i. The exit values lead back to street 1 and each
     * map has three teachers, whose values are the ones PetGameCanvas checks for maps 9 and 10.
     */
    private String[] campusNames = {"技能学校", "艺术学校"};
    private String[] campusCodes = {"jineng", "yishu"};
    private int[][] exits = {{8, 43}, {51, 52}};
    private int[][][] teachers = {
        {{1, 2, 6, 7}, {4, 13, 15, 52}, {39, 44, 51, 54}},
        {{6, 7}, {37, 38}, {8, 9}}
    };

    public final TileMapData getEntry(int id) {
        return TownMap.build(3, id, campusNames[id], campusCodes[id], exits[id], teachers[id]);
    }
}
