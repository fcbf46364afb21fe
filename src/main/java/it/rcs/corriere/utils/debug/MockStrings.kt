/*
 * Holds a fixed JSON text describing a carousel: a top-level card with title, photo, header and
 * share fields, plus an "elements" array of exactly five cards. Each element picks its kind
 * through "cardType", and its other fields vary with that kind. The "web" card repeats the full
 * field set of the top-level card. The "article" card points at a JSON path in "content_url". The
 * three "section" cards name a "section", and two of them also name a "tab". Nothing here parses
 * the text, so anything that reads it as JSON meets elements lacking fields such as "tab",
 * "abstract" or "uuid".
 */
package it.rcs.corriere.utils.debug

/**
 * The class has no instance members and no constructor parameters. All of its data lives in the
 * companion object and is reached through the class name, so creating an instance gives access to
 * nothing extra.
 */
class MockStrings {
    /**
     * The companion keeps carouselObject as one immutable String, built once by concatenating
     * literals when the companion is initialised. The embedded "\n" breaks and leading spaces only
     * pretty-print the JSON and do not change what a parser reads. Several values are empty
     * strings rather than missing keys. The top-level object has no "cardType" of its own, while
     * every element of the array has one. Every "photo" in the payload has type "web".
     */
    companion object {
        // Sample carousel payload for debugging the carousel widget
        val carouselObject = "{\n" +
                "  \"abstract\": \"\",\n" +
                "      \"update\": \"\",\n" +
                "      \"price_type\": \"FR\",\n" +
                "      \"title\": \"Elezioni regionali, comunali,  referendum. I risultati in tempo reale\",\n" +
                "      \"viewName\": \"B1_FIRMA\",\n" +
                "      \"registered\": false,\n" +
                "      \"url_share\": \"https://news.example/referendum/risultati-taglio-parlamentari-2020/\",\n" +
                "      \"product_type\": \"tappo\",\n" +
                "      \"uuid\": \"\",\n" +
                "      \"date\": \"\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://www.news.example/APPNews/pages/home/widget/images/elezioni_2020.jpg\"\n" +
                "      },\n" +
                "      \"signature\": \"\",\n" +
                "      \"header\": {\n" +
                "        \"content\": \"ELECTION DAY 2020\",\n" +
                "        \"type\": \"text\"\n" +
                "      },\n" +
                "      \"section\": \"\",\n" +
                "      \"content_url\": \"\",\n" +
                "  \"elements\": [\n" +
                "  {\n" +
                "      \"abstract\": \"\",\n" +
                "      \"update\": \"\",\n" +
                "      \"price_type\": \"FR\",\n" +
                "      \"title\": \"Elezioni regionali, comunali,  referendum. I risultati in tempo reale\",\n" +
                "      \"viewName\": \"B1_FIRMA\",\n" +
                "      \"registered\": false,\n" +
                "      \"url_share\": \"https://news.example/referendum/risultati-taglio-parlamentari-2020/\",\n" +
                "      \"product_type\": \"tappo\",\n" +
                "      \"uuid\": \"\",\n" +
                "      \"date\": \"\",\n" +
                "      \"signature\": \"\",\n" +
                "      \"header\": {\n" +
                "        \"content\": \"ELECTION DAY 2020\",\n" +
                "        \"type\": \"text\"\n" +
                "      },\n" +
                "      \"section\": \"\",\n" +
                "      \"cardType\" : \"web\",\n" +
                "      \"content_url\": \"\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://i.ibb.co/dm18Yc1/photo-card-type2.png\"\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"title\": \"Title\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://i.ibb.co/M5YpgjC/photo-card-type1.png\"\n" +
                "      },\n" +
                "      \"cardType\" : \"article\",\n" +
                "      \"content_url\": \"/APPNews/news/articles/2020/10/13/9b9dccea-0d74-11eb-ab2b-0d1500572ae8.json\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"title\": \"Title\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://i.ibb.co/zZjhYVL/photo-card-type3.png.png\"\n" +
                "      },\n" +
                "      \"section\" : \"corriere-tv-tabs\",\n" +
                "      \"cardType\" : \"section\",\n" +
                "      \"tab\" : \"Le_Inchieste\",\n" +
                "      \"content_url\": \"\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"title\": \"Podcast\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://i.ibb.co/RB2C74S/photo-card-type4.png\"\n" +
                "      },\n" +
                "      \"section\" : \"podcast\",\n" +
                "      \"cardType\" : \"section\",\n" +
                "      \"content_url\": \"\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"title\": \"Title\",\n" +
                "      \"photo\": {\n" +
                "        \"type\": \"web\",\n" +
                "        \"url\": \"https://media.tenor.com/images/66c095d0c534eafb126e6803ac57ff8c/tenor.gif\"\n" +
                "      },\n" +
                "      \"section\" : \"tabs-portada\",\n" +
                "      \"cardType\" : \"section\",\n" +
                "      \"tab\" : \"crisi-m5s\",\n" +
                "      \"content_url\": \"\"\n" +
                "    }\n" +
                "  ]\n" +
                "}"
    }
}
