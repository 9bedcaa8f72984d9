package com.elrorio.phantomalert;

/*
 * Tables used to pick camera data out of feed markup. For each feed format
 * there are the markers to look for, their lengths, the characters that
 * open and close the value after each marker, and the element each value
 * is stored as.
 */
public class CameraHandler {

    /**
     * Element codes used in the sequence tables: each marker's entry says which of these its value
     * is stored as. ELEMENT_IGNORE marks a marker that is matched only to move past it.
     */
    private final int ELEMENT_LAT = 1;
    private final int ELEMENT_LON = 2;
    private final int ELEMENT_NAME = 3;
    private final int ELEMENT_URL = 4;
    private final int ELEMENT_TYPE = 5;
    private final int ELEMENT_IGNORE = 6;
    private final int ELEMENT_URL2 = 7;
    private final int ELEMENT_NAME2 = 8;

    int numPredictedCamsToCompute = 0;

    private int lastID=-1;
    private int currentID=-1;

    /**
     * Holds 200 counts; any index used with it must stay within 0..199.
     */
    int numPhilly[] = new int[200];

    private int NUM_ELEMENTS4 = 4;

    /**
     * All tables for one format are parallel: index i of the marker, size, open, close and
     * sequence arrays describes the same marker. Adding or removing a marker means changing every
     * array of that format, and its NUM_ELEMENTS count, together.
     */
    private char lookingFor4[][] =
    { {'l','a','t','i','t','u','d','e' },
            {'l','o','n','g','i','t','u','d','e' },
            {'l','o','c','a','t','i','o','n' },
            {'s','t','i','l','l' },};

    /**
     * Each size matches the marker's character count, e.g. "latitude" is 8 and "longitude" is 9.
     */
    private int lookingForSize4[] =  { 8, 9, 8, 5 };
    /**
     * The open character follows the marker, and the value runs up to the close character in the
     * next array. For example, <latitude>40.1</latitude> gives "40.1" between '>' and '<'.
     */
    private char lookingForEnd4[]  = { '>', '>', '>', '"'};
    private char lookingForEnd44[] = { '<', '<', '<', '"' };
    /**
     * Markers map in order to LAT, LON, NAME and URL, so the "still" value is kept as the URL.
     */
    private int sequence4[] =  { 1, 2, 3, 4 } ;


    private int NUM_ELEMENTS7 = 3;
    private char lookingFor7[][] =
    { {'<','P','l','a','c','e','m','a','r','k','>'},
            {'c','a','m','e','r','a','I','M','G','"' },
            {'c','o','o','r','d' },};

    private int lookingForSize7[] = { 11, 10, 5};
    private char lookingForEnd7[] = { '>', '"', '>'};
    private char lookingForEnd77[] = { '<', '"', '<'};


    private int NUM_ELEMENTS1 = 4;

    private char lookingFor1[][] =
    { {'d','e','v','i','c','e' },
            {'d','e','s','c','r','i','p','t','i'},
            {'l','a','t'},
            {'l','o','n','g'} };

    private int lookingForSize1[] =  { 6,9,3,4 };
    /**
     * Open and close are both '"', so a value is read from text such as lat="40.1".
     */
    private char lookingForEnd1[]  = { '"','"','"','"' };
    private char lookingForEnd11[] = { '"','"','"','"' };


    private char lookingFor2[][] =
    { {'L','a','t' },
            {'L','o','n','g' },
            {'i','m','g',' ','s','r'},
            {'T','i','t','l','e','"'} };

    private int lookingForSize2[] =  { 3,4,6,6 };
    private char lookingForEnd2[]  = { ':', ':', '\'','"' };
    private char lookingForEnd22[] = { ',',',',  '\'','"' };

    private char lookingFor3[][] =
    { {'D','e','s','c','r','i' },
            {'i','m','g',' ','s','r'},
            {'L','a','t' },
            {'L','o','n','g' }};

    private int lookingForSize3[] =  { 6, 6,3,3 };
    private char lookingForEnd3[]  = { 'e', ';', ':', ':' };
    /**
     * These close characters are backslashes, so a value ends where the feed has an escaped
     * character.
     */
    private char lookingForEnd33[] = { '\\', '\\', ',', '}' };

    private char lookingFor5[][] =
    { {'l','a','t' },
            {'l','n','g' },
            {'a','d','d','r','e','s','s'},
            {'s','r','c'} };

    private int lookingForSize5[] =  { 3,3,7,3 };
    private char lookingForEnd5[]  = { '"',  '"',  '>',  '\'' };
    private char lookingForEnd55[] = { '"',  '"',  '<',  '\'' };

    private char lookingFor6[][] =
    { {'G','L','a','t' },
            {'T','C','a','m','e' },
            {'h','r','e','f' },
            {'R','o','m','a'}};

    private int lookingForSize6[] =  { 4,5,4,4 };
    private char lookingForEnd6[]  = { '(', 'a', '"', '>'  };
    private char lookingForEnd66[] = { ')', '?', '"', '<'  };

    private char lookingFor8[][] =
    { {'G','L','a','t' },
            {'M','a','r','k'},
            {',',' '},
            {',',' '},
            {',',' '}};

    private int lookingForSize8[] =  { 4, 4, 2,2,2 };
    private char lookingForEnd8[]  = { '(', '\'' , '\'', '\'', '\''  };
    private char lookingForEnd88[] = { ')', '\'' , '\'', '\'', '\''  };


    private char lookingFor9[][] =
    { {'G','P','o','i','n','t' },
            {'M','a','r','k','e','r' },
            {'i','m','g',' ','s','r' },};

    private int lookingForSize9[] =  { 6,6,6 };
    private char lookingForEnd9[]  = { '(', '\'','"'  };
    private char lookingForEnd99[] = { ')', '\'','"'  };

    private int NUM_ELEMENTS10 = 3;
    private char lookingFor10[][] =
    { {'c','c' },
            {',',' '},
            {','} };

    private int lookingForSize10[] =  { 2,2,1 };
    private char lookingForEnd10[]  = { '"',  '"',  ' ' };
    private char lookingForEnd1010[] = { '"',  '"',  '"' };



    private char lookingForA[][] =
    { {'l','a','t' },
            {'l','o','n' },
            {'<','i','m','a','g','e'},
            {'s','h','o','r','t'},};

    private int lookingForSizeA[] = { 3, 3, 6, 5 };
    private char lookingForEndA[]  = { '"',  '"',  '>',  '>' };
    private char lookingForEndAA[] = { '"',  '"',  '<',  '<' };
    /**
     * The order is not 1..4: "<image" is stored as URL (4) and "short" as NAME (3).
     */
    private int sequenceA[] =  { 1, 2, 4, 3 } ;



    private int NUM_ELEMENTSB =3;
    private char lookingForB[][] =
    { {'s','u', 'm','m','a' },
            {'m','a','r','k','e' },
            {'i','m','a','g','e'},};

    private int lookingForSizeB[] =  { 5,5,5 };
    private char lookingForEndB[]  = { '>',  '>', '>'  };
    private char lookingForEndBB[] = { '<',  '<', '<'  };




    private int NUM_ELEMENTSC = 4;
    private char lookingForC[][] =
    { {'l','a','t','i' },
            {'l','o','n','g' },
            {'i','d','=' },
            {'d','e','s','c'}};

    private int lookingForSizeC[] = { 4,4,3,4 };
    private char lookingForEndC[] = { '"',  '"',  '"',  '>' };
    private char lookingForEndCC[] = { '"',  '"',  '"',  '<' };

    private int sequenceC[] =  { 1, 2, 4, 3 } ;


    private int NUM_ELEMENTSD = 4;
    private char lookingForD[][] =
    { {'M','a','r','k' },
            {',',},
            {' ',},
            {' ',}};

    /**
     * The sizes here are kept separately from the marker arrays and are used as they stand.
     */
    private int lookingForSizeD[] =  { 4,1,0,0 };
    private char lookingForEndD[]  = { '"','"',',', ','};
    private char lookingForEndDD[] = { '"','"',',', ','};


    private int NUM_ELEMENTSLA = 4;
    private char lookingForLA[][] =
    { {'l','a','t' },
            {'l','o','n' },
            {'m','a','i','n'},
            {'u','r','l'}};

    private int lookingForSizeLA[] =  { 3, 3, 4, 3 };
    private char lookingForEndLA[]  = { '"',  '"',  '"',  '"' };
    private char lookingForEndLALA[] = { '"',  '"',  '"',  '"'  };

    private int sequenceLA[] =  { 1, 2, 3, 4 } ;

    private int NUM_ELEMENTSUTAH= 4;
    private char lookingForUTAH[][] =
    { {'N','a','m','e', '\"' },

            {'U','r','l', '\"' },
            {'L','a','t' },
            {'L', 'o','n'}};

    private int lookingForSizeUTAH[] = { 5, 4, 3, 3 };
    private char lookingForEndUTAH[] = { '"',  '\"',  ':',  ':' };
    private char lookingForEndUTAHUTAH[] = { '"',  '"',  ',',  ',' };

    /**
     * Name and Url come first in the table but are stored as NAME (3) and URL (4), and Lat and Lon
     * as 1 and 2.
     */
    private int sequenceUTAH[] =  { 3, 4, 1, 2 } ;



    private int NUM_ELEMENTSLI = 4;
    private char lookingForLI[][] =
    { {'C','C','T','V','_', 'N'},
            {'L','a','t' },
            {'L', 'o','n'},
            {'C', 'C','T','V', '_', 'I'}};

    private int lookingForSizeLI[] =  { 6, 3, 3, 6 };
    private char lookingForEndLI[]  = { '>',  '>',  '>' ,'>' };
    private char lookingForEndLILI[] = { '<',  '<',  '<' ,'<' };
    private int sequenceLI[] =  { 3, 1, 2, 4 } ;



    private int NUM_ELEMENTSAN1 = 4;
    private char lookingForAN1[][] =
    { {'I','D','\"'},
            {'T','i','t', 'l', 'e', '\"'},
            {'L','a','t' },
            {'L', 'n','g'}};

    private int lookingForSizeAN1[] =  { 3,6, 3, 3 };
    private char lookingForEndAN1[]  = { '\"',  '\"',  ':',  ':' };
    private char lookingForEndAN1AN1[] = { '\"',  '\"',  ',',  ' ' };
    /**
     * The ID" value goes to URL (4) and Title" to NAME (3). The Lng value closes at a space
     * instead of a comma.
     */
    private int sequenceAN1[] =  { 4,3, 1, 2 } ;




    private int NUM_ELEMENTSBA = 4;
    private char lookingForBA[][] =
    { {'L','a','t' },
            {'L', 'o','n'},
            {'a','l','i','g','n'},
            {'U','r','l'}};

    private int lookingForSizeBA[] =  { 3, 3, 5, 3 };
    private char lookingForEndBA[]  = { '"',  '"',  ';',  '"' };
    private char lookingForEndBABA[] = { '"',  '"',  '&',  '"' };
    private int sequenceBA[] =  { 1, 2, 3, 4 } ;




    private int NUM_ELEMENTSBOSTON = 4;
    private char lookingForBOSTON[][] =
    { {'L','a','t' },
            {'L', 'o','n'},
            {'c', 'a', 'm', 'd', 'e'},
            {'i','m', 'g'}};

    private int lookingForSizeBOSTON[] =  { 3, 3, 5, 3 };
    private char lookingForEndBOSTON[]  = { ':',  ':',  'e',  '7' };
    private char lookingForEndBOSTONBOSTON[] = { ',',  ',',  '\\',  '\\'   };
    private int sequenceBOSTON[] =  { 1, 2, 3, 4 } ;





    private int NUM_ELEMENTSNC = 3;
    private char lookingForNC[][] =
    { {'t','i','t', 'l', 'e'},
            {'s','r','c' },
            {'g','e','o'}};

    private int lookingForSizeNC[] =  { 5, 3, 3 };
    private char lookingForEndNC[]  = { '>',  '\'',  '>'  };
    private char lookingForEndNCNC[] = { '<',  '\'', '<'   };
    /**
     * Only three markers: geo is stored as LAT (1), and no row maps to LON.
     */
    private int sequenceNC[] =  { 3,4,1 } ;



    private int NUM_ELEMENTSHF= 8;
    private char lookingForHF[][] =
    { {'<','R','e','c','o' },
            {'d','o','u','b','l','e' },
            {'s', 't', 'r','i','n','g'},
            {'s', 't', 'r','i','n','g'},
            {'s', 't', 'r','i','n','g'},
            {'d', 'o', 'u','b','l','e'},
            {'d', 'o', 'u','b','l','e'},
            {'h', 't', 't','p'}};

    private int lookingForSizeHF[]   = { 5, 6, 6, 6, 6, 6, 6, 4 };
    private char lookingForEndHF[]   = { '"',  '>',  '>',  '>', '>', '>', '>',  ':' };
    private char lookingForEndHFHF[] = { '"',  '<',  '<',  '<', '<', '<', '<' , '<'   };
    /**
     * Three rows share the marker "double" and three share "string", so a row is told apart only
     * by its position. The first double is ignored, the next is stored as LON (2) and the last as
     * LAT (1). Reordering rows changes which number becomes latitude. The strings all go to NAME2
     * and the "http" value to URL2.
     */
    private int sequenceHF[] =  { 6,6,8,8,8,2,1,7 } ;


    private int NUM_ELEMENTSCOLUMBUS= 4;
    private char lookingForCOLUMBUS[][] =
    { {'i', 'm', 'g', ' ', 's', 'r', 'c'},
            {'I', 'c', 'o', 'n', 'M','a','r','k'},
            {'L','a','t' },
            {'L', 'o','n'}};

    private int lookingForSizeCOLUMBUS[] = { 7, 8, 3, 3 };



    /**
     * These tables are built per instance in the constructor, so each CameraHandler holds its own
     * arrays.
     */
    public CameraHandler() {
        lookingForEndCOLUMBUS = new char[] { '\"',  '\'',  '=',  '=' };
        lookingForEndCOLUMBUSCOLUMBUS = new char[] { '\"',  '\'',  ';',  ';' };

        sequenceCOLUMBUS = new int[] { 4, 3, 1, 2 } ;


        NUM_ELEMENTSNM = 4;
        lookingForNM = new char[][]
        { {'l','a','t' },
                {'l', 'o','n'},
                {'m','a','i', 'n'},
                {'u','r','l'}};

        lookingForSizeNM = new int[] { 3, 3, 4, 3 };
        lookingForEndNM = new char[] { '\"',  '\"',  '\"',  '\"' };
        lookingForEndNMNM = new char[] { '\"',  '\"',  '\"',  '\"'  };
        sequenceNM = new int[] { 1, 2, 3, 4 } ;


        NUM_ELEMENTSELPASO = 4;
        lookingForELPASO = new char[][]
        { {'l','a','t' },
                {'l', 'o','n'},
                {'t','i','t','l', 'e'},
                {'C', 'D','A'}};

        lookingForSizeELPASO = new int[] { 3, 3, 5, 3 };
        lookingForEndELPASO = new char[] { '>',  '>',  '>',  '[' };
        lookingForEndELPASOELPASO = new char[] { '<',  '<',  '<',  ','   };
        sequenceELPASO = new int[] { 1, 2, 3, 4 } ;



        NUM_ELEMENTSSEATTLE = 4;
        // These markers contain a literal backslash before the quote and colon, so they match only
        // text where the quotes are escaped as \". Values close at the next backslash.
        lookingForSEATTLE = new char[][]
        { {'P','o','i','n' , 't', 'C'},
                {'t','i','o','n', '\\', '\"', ':'},
                {'U','r','l', '\\','\"',':'},
                {'y', 'p', 'e', '\\', '\"',':'},};

        lookingForSizeSEATTLE = new int[] { 6, 7, 6, 6 };
        lookingForEndSEATTLE = new char[] { '[',  '\"',  '\"',  '\"' };
        lookingForEndSEATTLESEATTLE = new char[] { ']',  '\\',  '\\',  '\\'   };
        // The PointC value between '[' and ']' is stored as LAT (1), and "ype\": as TYPE (5).
        sequenceSEATTLE = new int[] { 1, 3, 4, 5 } ;


        NUM_ELEMENTSTRAFFICLAND= 5;
        lookingForTRAFFICLAND = new char[][]
        { {'n','a','m','e' },
                {'t','e','m', 'p', 'd'},
                {'l','a','t','i'},
                {'l', 'o','n', 'g'},
                {'f', 'u', 'l', 'l', 'i', 'm'}};

        lookingForSizeTRAFFICLAND = new int[] {4, 5, 4, 4, 6};
        lookingForEndTRAFFICLAND = new char[] { '"',  '"',  '"',  '"',   '>'};
        lookingForEndTRAFFICLANDTRAFFICLAND = new char[] { '"',  '"',  '"',  '"',  '<'  };
        // TRAFFICLAND maps name to NAME, tempd to TYPE, lati/long to LAT/LON and the "fullim" tag
        // text to URL.
        sequenceTRAFFICLAND = new int[] { 3, 5, 1, 2, 4 } ;




        NUM_ELEMENTSWI = 4;
        lookingForWI = new char[][]
        { {'l','a','t','i' },
                {'l', 'o','n','g'},
                {'L', 'o','c','a', 't', 'i', 'o', 'n', '\"'},
                {'I', 'm','a','g', 'e', 'U', 'r', 'l', '\"'}};

        lookingForSizeWI = new int[] { 4, 4, 9, 9 };
        lookingForEndWI = new char[] { ':',  ':',  '\"',  '\"' };
        lookingForEndWIWI = new char[] { ',',  ',',  '\"',  '\"'  };
        sequenceWI = new int[] { 1, 2, 3, 4 } ;



        NUM_ELEMENTSKC = 5;
        lookingForKC = new char[][]
        { {'L','a','t','i', 't', 'u', 'd', 'e', '\"' },
                {'L', 'o','n','g', 'i', 't', 'u', 'd', 'e', '\"'},
                {'I', 'D','\"'},

                {'O', 'n','S','t','r', 'e', 'e', 't', 'N', 'a', 'm', 'e','\"'},
                {'A', 't','C','r','o','s' , 's', 'S', 't', 'r', 'e', 'e', 't', '\"' }};

        lookingForSizeKC = new int[] {9, 10, 3, 13, 14};
        lookingForEndKC = new char[] { '\"',  '\"',  '\"',  '\"',   '\"'};
        lookingForEndKCKC = new char[] { '\"',  '\"',  '\"',  '\"',  '\"'  };
        // ID" is stored as URL (4), OnStreetName" as TYPE (5) and AtCrossStreet" as NAME (3).
        sequenceKC = new int[] { 1, 2, 4, 5, 3 } ;



        NUM_ELEMENTSPI = 2;
        lookingForPI = new char[][]
        { {'L','a','t' },
                {'T', 'C','I'}};

        lookingForSizePI = new int[] { 3, 3 };
        lookingForEndPI = new char[] { '(' ,  'D'};
        lookingForEndPIPI = new char[] { ')',  '?'   };
        // Only two markers: the Lat value between '(' and ')' is stored as LAT (1), and no row is
        // stored as LON.
        sequencePI = new int[] { 1, 4} ;


        NUM_ELEMENTSUK1 = 4;
        lookingForUK1 = new char[][]
        { {'t','i','t','l', 'e'},
                {'l', 'i', 'n', 'k'},
                {'g', 'e', 'o', ':', 'l', 'a', 't'},
                {'g', 'e', 'o', ':', 'l', 'o', 'n'}};

        lookingForSizeUK1 = new int[] { 5, 4, 7, 7 };
        lookingForEndUK1 = new char[] { '>',  '>',  '>',  '>' };
        lookingForEndUK1UK1 = new char[] { '<',  '<',  '<',  '<'   };
        // The geo:lat and geo:lon values become LAT and LON, while title and link become NAME (3)
        // and URL (4).
        sequenceUK1 = new int[] { 3, 4, 1, 2 } ;
    }
}
