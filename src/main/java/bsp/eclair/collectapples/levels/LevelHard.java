package bsp.eclair.collectapples.levels;

import bsp.eclair.collectapples.Constants;

/**
 * Класс настройки уровня hard.
 */
public class LevelHard extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelHard() {
        // тип уровня [0..3]
        mType = Constants.LEVEL_HARD;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 1500;
        // скорость падения яблок
        mSpeedY = 5;
    }

}
