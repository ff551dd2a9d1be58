/*
 * Static helpers for images and pet stats. Images come from the /image/ resource folder, from a
 * solid ARGB fill, or over HTTP from the server's online_image path. The two stat methods either
 * replace or add to the AppConfig stat fields, recompute grade from experience, clamp three stats to
 * limits that depend on grade, and save the result as a single XML record in the "petInfo" store.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class GameUtil {

    /**
     * Returns null, after printing the error, when /image/<name>.png cannot be loaded.
     */
    public static Image loadImage(String name) {
        Image image = null;

        try {
            String imageName = "/image/" + name + ".png";
            image = Image.createImage(imageName);
        } catch (Exception e) {
            System.out.println("PublicFun.createImage() error: " + e);
        }

        return image;
    }

    public static Image createColorImage(int w, int h, int a, int c) {
        // The top byte holds alpha and the low 24 bits hold the colour from c, so a = 0x80 and c =
        // 0xFF0000 give 0x80FF0000.
        int pixel = a << 24 | c & 0xFFFFFF;
        int[] pixels = new int[w * h];

        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = pixel;
        }

        // processAlpha is true, so the image keeps the alpha byte.
        return Image.createRGBImage(pixels, w, h, true);
    }

    public static Image loadOnlineImage(String faceName) {
        Image image = null;
        HttpConnection connection = null;
        InputStream is = null;

        try {
            // Through the WAP gateway the real host goes in X-Online-Host
            if (AppConfig.connType == 1) {
                connection = (HttpConnection) Connector.open(new StringBuffer("http://").append(AppConfig.gatewayHost).append("/minibbServer/online_image/").append(faceName).toString(), Connector.READ);
                connection.setRequestProperty("X-Online-Host", new StringBuffer(AppConfig.serverHost).append(":").append(AppConfig.serverPort).toString());
            } else {
                connection = (HttpConnection) Connector.open(new StringBuffer("http://").append(AppConfig.serverHost).append(":").append(AppConfig.serverPort).append("/").append("minibbServer/").append("online_image/").append(faceName).toString());
            }

            is = connection.openInputStream();

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b = 0;

            // Reads one byte at a time into memory until the end of the stream, then decodes the
            // whole buffer as one image.
            while ((b = is.read()) != -1) {
                bytes.write(b);
            }

            byte[] data = bytes.toByteArray();
            image = Image.createImage(data, 0, data.length);
            bytes.close();
            return image;
        } catch (Exception e) {
            // A failed read, or bytes that are not an image (IllegalArgumentException), give null.
            e.printStackTrace();
        } finally {
            // The stream and the connection are closed on every path, each on its own.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException e) {
            }
        }

        return image;
    }

    // Smallest grade n with 100 * n * (n + 1) > experience
    private static int levelFor(int score) {
        // Example: experience 250 passes the tests for 0 and 200, both of which are <= 250, then 600 >
        // 250 stops the loop, so the grade is 2; experience 0 to 199 give 1.
        int l = 0;
        while (100 * l * (l + 1) <= score) {
            ++l;
        }
        return l;
    }

    /**
     * add == 0 replaces the stats with fields [5] to [9] of the selected scene object, and any
     * other value adds them. money is always 0, so gold is zeroed on replace and unchanged on add.
     */
    public static void updatePetStats(int add) {
        int money = 0;
        int experience = Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[5]);
        int stamina = Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[6]);
        int charm = Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[7]);
        int hungriness = Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[8]);
        // Every field goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException before any stat changes.
        int healthiness = Integer.parseInt(((String[]) AppConfig.bagGoods.elementAt(AppConfig.selectedIndex))[9]);

        if (add == 0) {
            AppConfig.gold = money;
            AppConfig.experience = experience;
            AppConfig.stamina = stamina;
            AppConfig.charm = charm;
            AppConfig.hungriness = hungriness;
            AppConfig.healthiness = healthiness;
        } else {
            AppConfig.gold += money;
            AppConfig.experience += experience;
            AppConfig.stamina += stamina;
            AppConfig.charm += charm;
            AppConfig.hungriness += hungriness;

            // In add mode healthiness is not summed: it is reset to 0 when it equals the given value
            // and is otherwise kept.
            if (AppConfig.healthiness == healthiness) {
                AppConfig.healthiness = 0;
            }

            // itemInUse is cleared only in add mode.
            AppConfig.itemInUse = 0;
        }

        // The limits follow the new grade: with grade 2, stamina is held to 0..110, hungriness to
        // 0..103 and healthiness to 0..105.
        AppConfig.grade = levelFor(AppConfig.experience);

        if (AppConfig.stamina < 0) {
            AppConfig.stamina = 0;
        }

        if (AppConfig.stamina > 90 + 10 * AppConfig.grade) {
            AppConfig.stamina = 90 + 10 * AppConfig.grade;
        }

        if (AppConfig.hungriness < 0) {
            AppConfig.hungriness = 0;
        }

        if (AppConfig.hungriness > 97 + 3 * AppConfig.grade) {
            AppConfig.hungriness = 97 + 3 * AppConfig.grade;
        }

        if (AppConfig.healthiness < 0) {
            AppConfig.healthiness = 0;
        }

        if (AppConfig.healthiness > 95 + 5 * AppConfig.grade) {
            AppConfig.healthiness = 95 + 5 * AppConfig.grade;
        }

        RecordStoreHelper store = new RecordStoreHelper("petInfo");

        String record;
        try {
            record = new StringBuffer("<savePetInfo>")
                .append("<flag>1</flag>")
                .append("<money>").append(AppConfig.gold).append("</money>")
                .append("<experience>").append(AppConfig.experience).append("</experience>")
                .append("<sinew>").append(AppConfig.stamina).append("</sinew>")
                .append("<charm>").append(AppConfig.charm).append("</charm>")
                .append("<hungriness>").append(AppConfig.hungriness).append("</hungriness>")
                .append("<healthiness>").append(AppConfig.healthiness).append("</healthiness>")
                .append("</savePetInfo>")
                .toString();
            // Deleting the store first leaves the new record as its only one.
            store.deleteStore();

            if (record == null) {
                return;
            }

            store.addRecord(record);
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Follows the same rules as updatePetStats with the values passed in.
     */
    public static void setPetStats(int add, int gold, int experience, int stamina, int charm, int hungriness, int healthiness) {
        if (add == 0) {
            AppConfig.gold = gold;
            AppConfig.experience = experience;
            AppConfig.stamina = stamina;
            AppConfig.charm = charm;
            AppConfig.hungriness = hungriness;
            AppConfig.healthiness = healthiness;
        } else {
            AppConfig.gold += gold;
            AppConfig.experience += experience;
            AppConfig.stamina += stamina;
            AppConfig.charm += charm;
            AppConfig.hungriness += hungriness;

            if (AppConfig.healthiness == healthiness) {
                AppConfig.healthiness = 0;
            }

            AppConfig.itemInUse = 0;
        }

        // Applies the same grade and clamping as above, so these fields always end inside the
        // grade limits.
        AppConfig.grade = levelFor(AppConfig.experience);

        if (AppConfig.stamina < 0) {
            AppConfig.stamina = 0;
        }

        if (AppConfig.stamina > 90 + 10 * AppConfig.grade) {
            AppConfig.stamina = 90 + 10 * AppConfig.grade;
        }

        if (AppConfig.hungriness < 0) {
            AppConfig.hungriness = 0;
        }

        if (AppConfig.hungriness > 97 + 3 * AppConfig.grade) {
            AppConfig.hungriness = 97 + 3 * AppConfig.grade;
        }

        if (AppConfig.healthiness < 0) {
            AppConfig.healthiness = 0;
        }

        if (AppConfig.healthiness > 95 + 5 * AppConfig.grade) {
            AppConfig.healthiness = 95 + 5 * AppConfig.grade;
        }

        RecordStoreHelper store = new RecordStoreHelper("petInfo");

        String record;
        try {
            record = new StringBuffer("<savePetInfo>")
                .append("<flag>1</flag>")
                .append("<money>").append(AppConfig.gold).append("</money>")
                .append("<experience>").append(AppConfig.experience).append("</experience>")
                .append("<sinew>").append(AppConfig.stamina).append("</sinew>")
                .append("<charm>").append(AppConfig.charm).append("</charm>")
                .append("<hungriness>").append(AppConfig.hungriness).append("</hungriness>")
                .append("<healthiness>").append(AppConfig.healthiness).append("</healthiness>")
                .append("</savePetInfo>")
                .toString();
            // As above, the store is cleared first so that it keeps a single record.
            store.deleteStore();

            if (record == null) {
                return;
            }

            store.addRecord(record);
        } catch (Exception ex) {
            return;
        }
    }
}
