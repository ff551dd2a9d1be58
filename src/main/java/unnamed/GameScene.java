package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * GameScene - Core game scene controller managing map, characters, and rendering.
 *
 * Manages a LayerManager holding the map's three tiled layers, the player
 * character and optional NPC and item sprites. Handles character movement with
 * camera scrolling for large maps, direction changes, collision detection
 * (tile-based and sprite-based), and map transitions.
 */
public final class GameScene {

    public LayerManager layers;             // Scene layer manager
    private int viewWidth = 160;
    private int viewHeight = 160;

    public TileMapData map;                   // Current tile map
    public CharacterSprite character;       // Player character
    private NpcSprite npc;         // NPC sprite (can be null)
    private ItemSprite item;         // Item sprite (can be null)

    private int stepCount = 1;              // Walk animation step counter
    private int frameCounter = 0;           // Global animation counter
    /**
     * Camera offsets stay zero or negative; the view window starts at (-viewX, -viewY).
     */
    private int viewX = 0;                 // Camera X offset from origin
    private int viewY = 0;                 // Camera Y offset from origin
    private int playerX = 0;               // Player absolute X position
    private int playerY = 0;               // Player absolute Y position
    private int direction = 0;             // Current facing direction
    private int[] savedPosition = new int[4]; // Saved camera/position for collision rollback

    // --- Initialization ---

    public GameScene(int width, int height, int mapId, int characterPalette) {
        viewWidth = width;
        viewHeight = height;

        map = createMap(mapId);
        character = new CharacterSprite(GameUtil.loadImage("character"), 24, 32,
                characterPalette);
        direction = character.direction;

        // Center camera on player spawn point
        playerX = map.origin[0];
        playerY = map.origin[1];
        // Example: view 176 wide, sprite 24, spawn x 300, map 320 wide: 76 - 300 = -224, clamped
        // to 176 - 320 = -144 so the view stays on the map.
        viewX = (width - character.sprite.getWidth()) / 2 - playerX;

        // Clamp camera to map boundaries
        if (viewX < width - map.groundLayer.getWidth()) {
            viewX = width - map.groundLayer.getWidth();
        } else if (viewX > 0) {
            viewX = 0;
        }

        viewY = (height - character.sprite.getHeight()) / 2 - playerY;

        // Clamp camera to map boundaries vertically
        if (viewY < height - map.groundLayer.getHeight()) {
            viewY = height - map.groundLayer.getHeight();
        } else if (viewY > 0) {
            viewY = 0;
        }

        character.sprite.nextFrame();
        character.setPosition(playerX, playerY);

        // Set up layer stack: object (top) -> character -> decoration -> ground (bottom)
        layers = new LayerManager();
        // LayerManager draws index 0 on top: object, character, decoration, ground.
        layers.append(map.objectLayer);
        layers.append(character.sprite);
        layers.append(map.decorLayer);
        layers.append(map.groundLayer);
        addNpc();
    }

    /**
     * A negative target x means the map has no NPC. Index 3 puts the NPC under the decoration
     * layer.
     */
    private void addNpc() {
        int[] npcOrigin = map.target;
        if (npcOrigin[0] >= 0) {
            if (npc != null) {
                layers.remove(npc.sprite);
            }
            npc = new NpcSprite(GameUtil.loadImage("npc"), 24, 32, 0);
            npc.sprite.setPosition(npcOrigin[0], npcOrigin[1]);
            layers.insert(npc.sprite, 3);
        }
    }

    // --- Core Scene Operations ---

    public final void changeMap(int mapId, int direction) {
        // Here direction selects forward (1) or backward travel, not facing, and hides the field
        // of that name.
        layers.remove(map.objectLayer);
        layers.remove(map.decorLayer);
        layers.remove(map.groundLayer);

        if (npc != null) {
            layers.remove(npc.sprite);
        }

        // Forward travel stores player and camera under the current map index as a string key for
        // the way back.
        if (direction == 1) {
            // Moving forward: save current map and load new one
            AppConfig.cache.put(String.valueOf(map.getIndex()), new int[] {
                        playerX, playerY, viewX, viewY
                    });
            map = createMap(mapId);

            // Center camera on new map spawn
            playerX = map.origin[0];
            playerY = map.origin[1];
            viewX = (viewWidth - character.sprite.getWidth()) / 2 - playerX;

            if (viewX < viewWidth - map.groundLayer.getWidth()) {
                viewX = viewWidth - map.groundLayer.getWidth();
            } else if (viewX > 0) {
                viewX = 0;
            }

            viewY = (viewHeight - character.sprite.getHeight()) / 2 - playerY;

            if (viewY < viewHeight - map.groundLayer.getHeight()) {
                viewY = viewHeight - map.groundLayer.getHeight();
            } else if (viewY > 0) {
                viewY = 0;
            }

        } else {
            // Moving backward: restore saved position from cache
            map = createMap(mapId);

            // Requires an entry saved earlier under mapId; it is removed after use, so each save
            // restores once. The restored camera is not clamped again.
            int[] cachedPosition = (int[]) AppConfig.cache.get(String.valueOf(mapId));
            playerX = cachedPosition[0];
            playerY = cachedPosition[1];
            viewX = cachedPosition[2];
            viewY = cachedPosition[3];

            AppConfig.cache.remove(String.valueOf(mapId));
        }

        // The object layer must go back to index 0 to stay above the character; addNpc runs after
        // the appends so its index counts the new layers.
        layers.insert(map.objectLayer, 0);
        layers.append(map.decorLayer);
        layers.append(map.groundLayer);
        addNpc();
        character.setPosition(playerX, playerY);
    }

    public final void showItem(ItemSprite itemSprite) {
        hideItem();
        item = itemSprite;
        // The previous item is removed first, so at most one is in the scene.
        layers.insert(item.sprite, 3);
    }

    public final void hideItem() {
        if (item != null) {
            layers.remove(item.sprite);
            item = null;
        }
    }

    public final int[] paintScene(Graphics g, int direction, boolean walking) {
        int[] location = new int[5];

        // Wraps to 0 after 6000 ticks; the NPC advances one frame per 10 ticks, the item one per
        // tick.
        frameCounter++;
        if (frameCounter > 60 * 100) {
            frameCounter = 0;
        }

        // Animate NPC every 10 frames
        if (npc != null && frameCounter % 10 == 0) {
            npc.showFrame(frameCounter / 10);
        }

        // Animate item every frame
        if (item != null) {
            item.showFrame(frameCounter);
        }

        // When not walking the result stays all zeros, meaning nothing was hit.
        if (walking) {
            location = updateCharacter(direction);
        }

        // Position layers using current camera offset and render to graphics
        layers.setViewWindow(-viewX, -viewY, viewWidth, viewHeight);
        layers.paint(g, 0, 0);
        return location;
    }

    private int[] updateCharacter(int direction) {
        int[] location = new int[5];

        // A new direction only turns the character; movement starts on the next call in that
        // direction.
        if (direction != this.direction) {
            // Direction changed: switch sprite and reset the step counter
            this.direction = direction;
            // The new direction's Sprite replaces the old one at index 1, under the object layer.
            layers.remove(character.sprite);
            character.setDirection(this.direction);
            layers.insert(character.sprite, 1);
            stepCount = 1;
        } else {
            // Same direction: move one step and check tile collisions
            moveCharacter(character.sprite, map.decorLayer, character.speed);
            location = checkTileCollision(character.sprite, map.decorLayer);
        }

        character.animate(stepCount);
        // Applied after the collision checks, so a rollback there also moves the sprite back.
        character.sprite.setPosition(playerX, playerY);
        return location;
    }

    /**
     * Check collision with the decoration layer, then with the NPC and item
     * sprites. Returns [mapId, collisionType, x, y, data] where collisionType:
     * 0=tile, 1=NPC, 2=item.
     */
    private int[] checkTileCollision(Sprite character, TiledLayer decorations) {
        // Returns [map index, type, column, row, value]; info[4] of 0 means nothing was hit.
        int[] info = new int[5];
        info[0] = map.getIndex();

        // Pixel-level test against the whole layer; the probes below find which cell was hit, and
        // a hit whose probes all read 0 does not block.
        if (character.collidesWith(decorations, true)) {
            // Collision with tile layer: determine which collision point is hit
            info[1] = 0;

            switch (direction) {
            case 0: // Moving up: check points at two thirds of the sprite height
                // Probes middle, left and right; the first nonzero cell wins. Example: x 40, width
                // 24, 16-pixel cells: middle column (40 + 12) / 16 = 3.
                info[2] = (playerX + character.getWidth() / 2)
                        / decorations.getCellWidth();
                info[3] = (playerY + character.getHeight() * 2 / 3)
                        / decorations.getCellHeight();
                info[4] = cellAt(decorations, info[2], info[3]);

                if (info[4] == 0) {
                    info[2] = playerX / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight() * 2 / 3)
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }

                if (info[4] == 0) {
                    info[2] = (playerX + character.getWidth())
                            / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight() * 2 / 3)
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }
                break;
            case 1: // Moving right: check right side
                info[2] = (playerX + character.getWidth())
                        / decorations.getCellWidth();
                info[3] = (playerY + character.getHeight() * 5 / 6)
                        / decorations.getCellHeight();
                info[4] = cellAt(decorations, info[2], info[3]);

                if (info[4] == 0) {
                    info[2] = (playerX + character.getWidth())
                            / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight())
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }
                break;
            case 2: // Moving down: check foot area
                info[2] = (playerX + character.getWidth() / 2)
                        / decorations.getCellWidth();
                info[3] = (playerY + character.getHeight())
                        / decorations.getCellHeight();
                info[4] = cellAt(decorations, info[2], info[3]);

                if (info[4] == 0) {
                    info[2] = playerX / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight())
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }

                if (info[4] == 0) {
                    info[2] = (playerX + character.getWidth())
                            / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight())
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }
                break;
            case 3: // Moving left: check left side
                info[2] = playerX / decorations.getCellWidth();
                info[3] = (playerY + character.getHeight() * 5 / 6)
                        / decorations.getCellHeight();
                info[4] = cellAt(decorations, info[2], info[3]);

                if (info[4] == 0) {
                    info[2] = playerX / decorations.getCellWidth();
                    info[3] = (playerY + character.getHeight())
                            / decorations.getCellHeight();
                    info[4] = cellAt(decorations, info[2], info[3]);
                }
                break;
            }

            // Only a nonzero tile undoes the step.
            if (info[4] > 0) {
                // Blocked by a tile: restore saved position
                restorePosition();
            }
        } else {
            // No tile collision: check NPC sprite collision
            if (npc != null) {
                // checkSpriteCollision returns a fresh array, so fields 0 to 3 are zero unless set
                // below.
                info = checkSpriteCollision(character, npc.sprite);

                if (info[4] != 0) {
                    info[0] = map.getIndex();
                    info[1] = 1;
                    // Adding 1 keeps variant 0 apart from "no hit".
                    info[4] = npc.variant + 1;
                }
            }

            // Then check item sprite collision
            if (info[4] == 0 && item != null) {
                // Items are tested only when the NPC check found nothing.
                info = checkSpriteCollision(character, item.sprite);

                if (info[4] != 0) {
                    info[0] = map.getIndex();
                    info[1] = 2;
                    // Sprite position modulo 16; x 70 gives 6.
                    info[2] = item.sprite.getX() % 16;
                    info[3] = item.sprite.getY() % 16;
                    // Adding 1 keeps variant 0 apart from "no hit".
                    info[4] = item.variant + 1;
                }
            }
        }

        return info;
    }

    /**
     * Check collision between two sprites. Restores saved position on
     * collision and marks it with -1 in the last element of the result.
     */
    private int[] checkSpriteCollision(Sprite character, Sprite target) {
        int[] info = new int[5];

        // Callers always replace the -1; the rollback here is what stops the move.
        if (character.collidesWith(target, true)) {
            info[4] = -1;
            restorePosition();
        }

        return info;
    }

    /**
     * Move character by step pixels in current direction, scrolling camera if
     * needed.
     */
    private void moveCharacter(Sprite character, TiledLayer map, int step) {
        // Save current position for collision rollback
        savedPosition[0] = viewX;
        savedPosition[1] = viewY;
        savedPosition[2] = playerX;
        savedPosition[3] = playerY;

        // The saved values let restorePosition undo exactly this one step.
        switch (direction) {
        case 0: // Up
            // Negative viewY means rows are hidden above. The camera scrolls once the sprite's
            // screen y is at or above centre: (160 - 32) / 2 = 64 for a 160-high view and 32-high
            // sprite.
            if (viewY < 0) {
                // Map can still scroll: move camera near the center, always move character
                if (playerY + viewY <= (viewHeight - character.getHeight()) / 2) {
                    viewY += step;
                    if (viewY > 0) {
                        viewY = 0;
                    }
                }
                playerY -= step;
                break;
            }

            // Map at its edge: move character if not at top edge
            if (playerY + viewY >= step) {
                // At the top edge a step is taken only while at least step pixels remain.
                playerY -= step;
            }
            break;
        case 1: // Right
            // Here map is the decoration layer, whose size bounds the scene; like the other
            // directions, this scroll test uses the screen x, playerX + viewX.
            if (viewX + map.getWidth() > viewWidth) {
                // Map can still scroll: move camera near the center, always move character
                if (playerX + viewX >= (viewWidth - character.getWidth()) / 2) {
                    viewX -= step;
                    if (viewX + map.getWidth() < viewWidth) {
                        viewX = viewWidth - map.getWidth();
                    }
                }
                playerX += step;
                break;
            }

            // Map at its edge: move character if not at right edge
            if (playerX + character.getWidth() <= map.getWidth() - step) {
                playerX += step;
            }
            break;
        case 2: // Down
            if (viewY + map.getHeight() > viewHeight) {
                // Map can still scroll: move camera near the center, always move character
                if (playerY + viewY >= (viewHeight - character.getHeight()) / 2) {
                    viewY -= step;
                    if (viewY + map.getHeight() < viewHeight) {
                        viewY = viewHeight - map.getHeight();
                    }
                }
                playerY += step;
                break;
            }

            // Map at its edge: move character if not at bottom edge
            if (playerY + character.getHeight() <= map.getHeight() - step) {
                playerY += step;
            }
            break;
        case 3: // Left
            if (viewX < 0) {
                // Map can still scroll: move camera near the center, always move character
                if (playerX + viewX <= (viewWidth - character.getWidth()) / 2) {
                    viewX += step;
                    if (viewX > 0) {
                        viewX = 0;
                    }
                }
                playerX -= step;
                break;
            }

            // Map at its edge: move character if not at left edge
            if (playerX + viewX >= step) {
                playerX -= step;
            }
            break;
        }

        // Counts every call, even a refused step, so the walk animation keeps cycling.
        stepCount++;
        character.setPosition(playerX, playerY);
    }

    // --- Utility Methods ---

    /**
     * The cell at a probe, or 0 when the probe lies past the layer's right or bottom edge, where
     * the character stands against the border.
     */
    private static int cellAt(TiledLayer layer, int col, int row) {
        if (col >= layer.getColumns() || row >= layer.getRows()) {
            return 0;
        }
        return layer.getCell(col, row);
    }

    /**
     * Restore previous position after a collision.
     */
    private void restorePosition() {
        viewX = savedPosition[0];
        viewY = savedPosition[1];
        playerX = savedPosition[2];
        playerY = savedPosition[3];
    }

    /**
     * Create a map by ID. Routes to appropriate factory: 0-2=StageTable,
     * 3-5=ShopMap, 6-8=TownMap, 9-11=CampusMap; other IDs get StageTable's
     * first map.
     */
    private static TileMapData createMap(int id) {
        TileMapData map = null;

        // Negative ids also reach getStage unchanged; ids of 12 and above get stage 0.
        if (id < 3) {
            map = new StageTable().getStage(id);
        } else if (id >= 3 && id < 6) {
            map = new ShopMap().getShop(id - 3);
        } else if (id >= 6 && id < 9) {
            map = new TownMap().getTown(id - 6);
        } else if (id >= 9 && id < 12) {
            map = new CampusMap().getEntry(id - 9);
        } else {
            map = new StageTable().getStage(0);
        }

        return map;
    }
}
